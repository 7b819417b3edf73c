package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.entity.SimCardEntity;

/**
 * Room data access for sim_cards, the SIM cards the user chose, keyed by subscription id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SimCardDaoImpl implements SimCardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SimCardEntity> __insertionAdapterOfSimCardEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearSimCardCache;

  public SimCardDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimCardEntity = new EntityInsertionAdapter<SimCardEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sim_cards` (`subscription_id`,`display_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimCardEntity value) {
        stmt.bindLong(1, value.getSubscriptionId());
        stmt.bindString(2, value.getDisplayName());
      }
    };
    this.__preparedStmtOfClearSimCardCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM sim_cards";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<SimCardEntity> getSimCards() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sim_cards", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final List<SimCardEntity> _result = new ArrayList<SimCardEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SimCardEntity(_cursor.getInt(_cursorIndexOfSubscriptionId), _cursor.getString(_cursorIndexOfDisplayName)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveSimCards(final List<SimCardEntity> simCards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimCardEntity.insert(simCards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearSimCardCache() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSimCardCache.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSimCardCache.release(_stmt);
    }
  }

  // @Transaction: the interface's clear-then-save runs in one transaction, so readers never see
  // the empty table and a failed save rolls the clear back.
  @Override
  public void updateSimCards(final List<SimCardEntity> simCardEntities) {
    __db.beginTransaction();
    try {
      SimCardDao.DefaultImpls.updateSimCards(SimCardDaoImpl.this, simCardEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
