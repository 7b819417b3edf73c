/*
 * Stores and reads CallRegistryEntity rows in call_registry_size_table through Room.
 * saveCallRegistry writes one entity with INSERT OR REPLACE inside a transaction, and
 * getCallRegistry maps the first row back, or returns null when the table is empty.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.entity.CallRegistryEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallRegistrySizeDaoImpl implements CallRegistryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CallRegistryEntity> __insertionAdapterOfCallRegistryEntity;

  public CallRegistrySizeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the date-time text, or NULL when it is absent, and the id as a long; a row that
    // conflicts on a unique key is replaced.
    this.__insertionAdapterOfCallRegistryEntity = new EntityInsertionAdapter<CallRegistryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `call_registry_size_table` (`calLRegistryDateTime`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRegistryEntity value) {
        if (value.getCalLRegistryDateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCalLRegistryDateTime());
        }
        stmt.bindLong(2, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Reads only the first row; the query has no ORDER BY, so which row comes first when several
  // exist is not fixed by the query. The date-time goes through the constructor, and the id is set
  // afterwards.
  @Override
  public CallRegistryEntity getCallRegistry() {
    final String _sql = "SELECT * FROM call_registry_size_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCalLRegistryDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calLRegistryDateTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final CallRegistryEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpCalLRegistryDateTime;
        if (_cursor.isNull(_cursorIndexOfCalLRegistryDateTime)) {
          _tmpCalLRegistryDateTime = null;
        } else {
          _tmpCalLRegistryDateTime = _cursor.getString(_cursorIndexOfCalLRegistryDateTime);
        }
        _result = new CallRegistryEntity(_tmpCalLRegistryDateTime);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the insert inside a transaction that commits only if the insert completes; an exception
  // leaves it uncommitted, and endTransaction rolls it back.
  @Override
  public void saveCallRegistry(final CallRegistryEntity callRegistryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRegistryEntity.insert(callRegistryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
