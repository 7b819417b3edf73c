package pl.galsadex.watch;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * The phone's contacts for tests (Robolectric has none): raw contacts with a name row and phone rows inserted through
 * the content resolver, read back as Phone rows (Phone.CONTENT_URI) ordered by display name.
 */
public class ContactsProvider extends ContentProvider {
  private final Map<Long, String> names = new HashMap<>();
  private final List<ContentValues> phones = new ArrayList<>();
  private long lastRawId;

  public static void install() {
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
  }

  /** Adds a contact with one mobile number, as a contacts app writes it: a raw contact, its name row, its phone row. */
  public static void addContact(String displayName, String number) {
    android.content.ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
    long rawId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
    ContentValues row = new ContentValues();
    row.put(Data.RAW_CONTACT_ID, rawId);
    row.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
    row.put(StructuredName.DISPLAY_NAME, displayName);
    resolver.insert(Data.CONTENT_URI, row);
    row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
    row.put(Phone.NUMBER, number);
    row.put(Phone.TYPE, Phone.TYPE_MOBILE);
    resolver.insert(Data.CONTENT_URI, row);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public synchronized Uri insert(Uri uri, ContentValues values) {
    if (uri.equals(RawContacts.CONTENT_URI)) return ContentUris.withAppendedId(uri, ++lastRawId);
    Long rawId = values.getAsLong(Data.RAW_CONTACT_ID);
    if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
      names.put(rawId, values.getAsString(StructuredName.DISPLAY_NAME));
    } else if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
      phones.add(new ContentValues(values));
    }
    return ContentUris.withAppendedId(uri, rawId);
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    MatrixCursor cursor = new MatrixCursor(projection);
    if (!uri.equals(Phone.CONTENT_URI)) return cursor;
    List<ContentValues> sorted = new ArrayList<>(phones);
    sorted.sort((a, b) -> nameOf(a).compareToIgnoreCase(nameOf(b)));
    for (ContentValues phone : sorted) {
      Object[] row = new Object[projection.length];
      for (int i = 0; i < projection.length; i++) {
        if (Phone.CONTACT_ID.equals(projection[i])) row[i] = phone.getAsLong(Data.RAW_CONTACT_ID);
        else if (Phone.DISPLAY_NAME.equals(projection[i])) row[i] = nameOf(phone);
        else row[i] = phone.get(projection[i]);
      }
      cursor.addRow(row);
    }
    return cursor;
  }

  private String nameOf(ContentValues phone) {
    return names.get(phone.getAsLong(Data.RAW_CONTACT_ID));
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
