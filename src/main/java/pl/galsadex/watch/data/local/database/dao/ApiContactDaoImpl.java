package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.entity.ApiContactEntity;

/**
 * Room data access for api_contacts. contact_id is AUTOINCREMENT: a contact with id 0 gets a new
 * id on insert, a contact read back keeps its id and is replaced in place.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiContactDaoImpl implements ApiContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiContactEntity> __insertionAdapterOfApiContactEntity;

  public ApiContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiContactEntity = new EntityInsertionAdapter<ApiContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_contacts` (`contact_id`,`phone_number`,`name`,`last_name`,`email`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiContactEntity value) {
        stmt.bindLong(1, value.getContactId());
        stmt.bindString(2, value.getPhoneNumber());
        stmt.bindString(3, value.getName());
        stmt.bindString(4, value.getLastName());
        stmt.bindString(5, value.getEmail());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flowable<List<ApiContactEntity>> observeApiContacts() {
    final String _sql = "SELECT * FROM api_contacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"api_contacts"}, new Callable<List<ApiContactEntity>>() {
      @Override
      public List<ApiContactEntity> call() throws Exception {
        return readApiContacts(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ApiContactEntity> getApiContacts() {
    final String _sql = "SELECT * FROM api_contacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readApiContacts(_statement);
    } finally {
      _statement.release();
    }
  }

  // The whole list is written in one transaction, so a failure saves none of it.
  @Override
  public void insertApiContacts(final List<ApiContactEntity> number) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiContactEntity.insert(number);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same statement as insertApiContacts.
  @Override
  public void updateApiContacts(final List<ApiContactEntity> number) {
    insertApiContacts(number);
  }

  private List<ApiContactEntity> readApiContacts(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final List<ApiContactEntity> _result = new ArrayList<ApiContactEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ApiContactEntity(_cursor.getInt(_cursorIndexOfContactId),
            _cursor.getString(_cursorIndexOfPhoneNumber), _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfLastName), _cursor.getString(_cursorIndexOfEmail)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
