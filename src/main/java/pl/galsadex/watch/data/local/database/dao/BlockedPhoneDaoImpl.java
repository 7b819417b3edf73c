package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity;

/**
 * Room data access for black_list_table, keyed by phoneNumber.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BlockedPhoneDaoImpl implements BlockedPhoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BlockedPhoneEntity> __insertionAdapterOfBlockedPhoneEntity;

  private final EntityDeletionOrUpdateAdapter<BlockedPhoneEntity> __deletionAdapterOfBlockedPhoneEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearBlockedPhoneCache;

  public BlockedPhoneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockedPhoneEntity = new EntityInsertionAdapter<BlockedPhoneEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `black_list_table` (`phoneNumber`,`name`,`coworker`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockedPhoneEntity value) {
        stmt.bindString(1, value.getPhoneNumber());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCoworker() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfBlockedPhoneEntity = new EntityDeletionOrUpdateAdapter<BlockedPhoneEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `black_list_table` WHERE `phoneNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockedPhoneEntity value) {
        stmt.bindString(1, value.getPhoneNumber());
      }
    };
    this.__preparedStmtOfClearBlockedPhoneCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM black_list_table";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBlockedPhone(final BlockedPhoneEntity blockedPhone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockedPhoneEntity.insert(blockedPhone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<BlockedPhoneEntity>> observeBlockedPhones() {
    final String _sql = "SELECT * FROM black_list_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"black_list_table"}, new Callable<List<BlockedPhoneEntity>>() {
      @Override
      public List<BlockedPhoneEntity> call() throws Exception {
        return readBlockedPhones(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<BlockedPhoneEntity> getBlockedPhones() {
    final String _sql = "SELECT * FROM black_list_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readBlockedPhones(_statement);
    } finally {
      _statement.release();
    }
  }

  // Exact text match on the key; null when absent.
  @Override
  public BlockedPhoneEntity findBlockedPhone(final String number) {
    final String _sql = "SELECT * FROM black_list_table WHERE phoneNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (number == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, number);
    }
    __db.assertNotSuspendingTransaction();
    try {
      final List<BlockedPhoneEntity> _rows = readBlockedPhones(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public void clearBlockedPhoneCache() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBlockedPhoneCache.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBlockedPhoneCache.release(_stmt);
    }
  }

  // Matches by phoneNumber only; no row matching is no error.
  @Override
  public void deleteBlockedPhone(final BlockedPhoneEntity blockedPhone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlockedPhoneEntity.handle(blockedPhone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same statement as clearBlockedPhoneCache.
  @Override
  public void deleteAllBlockedPhones() {
    clearBlockedPhoneCache();
  }

  private List<BlockedPhoneEntity> readBlockedPhones(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCoworker = CursorUtil.getColumnIndexOrThrow(_cursor, "coworker");
      final List<BlockedPhoneEntity> _result = new ArrayList<BlockedPhoneEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _result.add(new BlockedPhoneEntity(_cursor.getString(_cursorIndexOfPhoneNumber), _tmpName,
            _cursor.getInt(_cursorIndexOfCoworker) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
