package pl.galsadex.watch;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** The phone's call log for tests (Robolectric has none): rows inserted through the content resolver, newest first. */
public class CallLogProvider extends ContentProvider {
  private static final String[] COLUMNS = {
    CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE
  };
  private final List<Object[]> rows = new ArrayList<>();

  public static void install() {
    Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
  }

  /** Adds a call of the given CallLog.Calls type through the content resolver. */
  public static void addCall(String number, int type, long date, int durationSeconds) {
    ContentValues call = new ContentValues();
    call.put(CallLog.Calls.NUMBER, number);
    call.put(CallLog.Calls.DATE, date);
    call.put(CallLog.Calls.DURATION, durationSeconds);
    call.put(CallLog.Calls.TYPE, type);
    ApplicationProvider.getApplicationContext().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    MatrixCursor cursor = new MatrixCursor(COLUMNS);
    List<Object[]> sorted = new ArrayList<>(rows);
    sorted.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
    for (Object[] row : sorted) cursor.addRow(row);
    return cursor;
  }

  @Override
  public synchronized Uri insert(Uri uri, ContentValues values) {
    long id = rows.size() + 1;
    rows.add(new Object[] {
      id, values.getAsString(CallLog.Calls.NUMBER), values.getAsLong(CallLog.Calls.DATE),
      values.getAsInteger(CallLog.Calls.DURATION), values.getAsInteger(CallLog.Calls.TYPE)
    });
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
