/*
 * Records location samples in user_location_table and exposes them either once as a list or as an
 * RxJava Flowable. Each sample holds a long timestamp, latitude and longitude as doubles, and two
 * flags, mocked and mobile, stored as 1 or 0. insertUserLocation and deleteUserLocations each
 * write in their own transaction. observeUserLocations re-runs its query whenever Room reports a
 * change to the table, so inserts and deletes made through this class push a new list to
 * subscribers.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.entity.UserLocationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserLocationDaoImpl implements UserLocationDao {
  private final RoomDatabase __db;

  // Bind positions follow the column list in createQuery, which puts mocked between latitude and
  // longitude, so the two doubles are not adjacent.
  private final EntityInsertionAdapter<UserLocationEntity> __insertionAdapterOfUserLocationEntity;

  // Unconditional DELETE of all location rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserLocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLocationEntity = new EntityInsertionAdapter<UserLocationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_location_table` (`time_stamp`,`latitude`,`mocked`,`longitude`,`mobile`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocationEntity value) {
        stmt.bindLong(1, value.getTime());
        stmt.bindDouble(2, value.getLat());
        final int _tmp;
        _tmp = value.getMocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindDouble(4, value.getLng());
        final int _tmp_1;
        _tmp_1 = value.getMobile() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_location_table";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores one sample with INSERT OR REPLACE inside a transaction; a row that conflicts on a
  // unique key is replaced.
  @Override
  public void insertUserLocation(final UserLocationEntity userLocationEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserLocationEntity.insert(userLocationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Builds a Flowable that runs the SELECT on subscription and again each time user_location_table
  // changes, emitting the full list each time. The false argument means the query does not run
  // inside a transaction.
  @Override
  public Flowable<List<UserLocationEntity>> observeUserLocations() {
    final String _sql = "SELECT * FROM user_location_table";
    // The query is acquired once and shared by every run of the callable below, so it is not
    // released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"user_location_table"}, new Callable<List<UserLocationEntity>>() {
      @Override
      public List<UserLocationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfMocked = CursorUtil.getColumnIndexOrThrow(_cursor, "mocked");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final List<UserLocationEntity> _result = new ArrayList<UserLocationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserLocationEntity _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final boolean _tmpMocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMocked);
            _tmpMocked = _tmp != 0;
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final boolean _tmpMobile;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMobile);
            _tmpMobile = _tmp_1 != 0;
            _item = new UserLocationEntity(_tmpTime,_tmpLat,_tmpMocked,_tmpLng,_tmpMobile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable object is finalized, because later
      // emissions still need it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empties the table in a transaction; subscribers of observeUserLocations then receive an empty
  // list.
  @Override
  public void deleteUserLocations() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every sample once into a list, in whatever order the SELECT returns rows; an empty table
  // yields an empty list. Its mapping mirrors observeUserLocations, so a column change must be
  // made in both places.
  @Override
  public List<UserLocationEntity> getUserLocations() {
    final String _sql = "SELECT * FROM user_location_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfMocked = CursorUtil.getColumnIndexOrThrow(_cursor, "mocked");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final List<UserLocationEntity> _result = new ArrayList<UserLocationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserLocationEntity _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final boolean _tmpMocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMocked);
        // Any nonzero integer reads as true, matching the 1 or 0 written by the insertion adapter.
        _tmpMocked = _tmp != 0;
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final boolean _tmpMobile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMobile);
        _tmpMobile = _tmp_1 != 0;
        _item = new UserLocationEntity(_tmpTime,_tmpLat,_tmpMocked,_tmpLng,_tmpMobile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
