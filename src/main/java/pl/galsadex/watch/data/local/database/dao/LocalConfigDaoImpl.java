/*
 * Reads and writes a configuration record in the local_config table of a RoomDatabase. The
 * constructor prepares one INSERT OR REPLACE adapter for a whole entity and four single-column
 * UPDATE statements. Each update method acquires its statement, binds one argument, runs it inside
 * a transaction and then releases it. The read methods take the first row the query returns and
 * yield null when the table is empty. The flag column holds a nullable Boolean as NULL, 1 or 0,
 * and observeLocalConfigFlag wraps the flag query in LiveData that reruns after local_config
 * changes.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.entity.LocalConfigEntity;

public final class LocalConfigDaoImpl implements LocalConfigDao {
  /**
   * Database that every statement, transaction and query in this class runs against; the shared
   * statements and the insertion adapter are built on it as well.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole LocalConfigEntity; its bind method must fill the five placeholders in the same
   * order as the INSERT column list.
   */
  private final EntityInsertionAdapter<LocalConfigEntity> __insertionAdapterOflocalConfig;

  /**
   * Each SharedSQLiteStatement lets its UPDATE be reused across calls. acquire() and release()
   * must be paired in every method that uses one, so the cached statement is handed back for the
   * next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeStamp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateApiUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllowFlagValue;

  public LocalConfigDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOflocalConfig = new EntityInsertionAdapter<LocalConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique key is deleted and the new one
        // written, so inserting again with an existing key overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `local_config` (`id`,`api_url`,`update_mode`,`application_purpose_update_time_stamp`,`allow_whatsapp_integration`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final LocalConfigEntity value) {
        statement.bindLong(1, value.getId());
        // The null branch is needed so a missing string is stored as SQL NULL rather than passed
        // to bindString; the same pattern is used for update_mode below.
        if (value.getApiUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getApiUrl());
        }
        if (value.getUpdateMode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUpdateMode());
        }
        statement.bindLong(4, value.getApplicationPurposeTimeStamp());
        // The nullable Boolean maps to three stored states: true binds 1, false binds 0 and null
        // binds NULL. The read methods reverse this by turning NULL into null and any non-zero
        // integer into true.
        final Integer _tmp;
        if (value.getAllowWhatsappIntegration() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAllowWhatsappIntegration() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdateTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This UPDATE has no WHERE clause, and neither do the three below, so each one sets its
        // column on every row of local_config.
        final String _query = "UPDATE local_config SET application_purpose_update_time_stamp=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_config SET update_mode=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateApiUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_config SET api_url=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllowFlagValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_config SET allow_whatsapp_integration=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column here is bound directly from a string, number or
   * Boolean, with no type converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void updateLocalConfigTime(final long timeStamp) {
    // This check rejects calls made inside a suspending transaction, and it runs before the
    // statement is acquired, so a throw here leaves nothing to release.
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateTimeStamp.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeStamp);
    // If setTransactionSuccessful() is never reached, endTransaction() rolls the write back
    // instead of committing it.
    this.__db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only when executeUpdateDelete() returns without throwing. endTransaction() and release(_stmt) run on every path,
      // including a failed write.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateTimeStamp.release(_stmt);
    }
  }

  /**
   * This writes api_url, in every row, from apiUrl. A null apiUrl takes a branch separate from
   * strings, so it reads back as null rather than as text.
   */
  @Override
  public void updateLocalConfigApiUrl(final String apiUrl) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateApiUrl.acquire();
    int _argIndex = 1;
    if (apiUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiUrl);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateApiUrl.release(_stmt);
    }
  }

  /**
   * Writes the flag to every row with the same NULL/1/0 encoding the insert adapter uses, so
   * getLocalConfigFlag returns what was passed here: false is stored as 0 and read back as false.
   */
  @Override
  public void updateLocalConfigFlag(final Boolean flag) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAllowFlagValue.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    if (flag == null) {
      _tmp = null;
    } else {
      _tmp = flag ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateAllowFlagValue.release(_stmt);
    }
  }

  /**
   * Writes the whole entity in its own transaction. The adapter acquires and releases its own
   * statement, so only the transaction needs closing in finally.
   */
  @Override
  public void insertLocalConfig(final LocalConfigEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOflocalConfig.insert(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Works like the api_url update: a null updateMode stores NULL in update_mode on every row.
   */
  @Override
  public void updateLocalConfigUpdateMode(final String updateMode) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateMode.acquire();
    int _argIndex = 1;
    if (updateMode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateMode);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateMode.release(_stmt);
    }
  }

  /**
   * Reads only the flag column of the first returned row. An empty table and a NULL column both
   * give null, 0 gives false, and any other integer, such as 1 or 5, gives true.
   */
  @Override
  public Boolean getLocalConfigFlag() {
    final String _sql = "SELECT allow_whatsapp_integration FROM local_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a LocalConfigEntity from the first row of SELECT *, or returns null when the table is
   * empty. Any further rows are ignored because the cursor never moves past the first.
   */
  @Override
  public LocalConfigEntity getLocalConfig() {
    final String _sql = "SELECT * FROM local_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in SELECT * does not matter. A missing column
      // throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "api_url");
      final int _cursorIndexOfUpdateMode = CursorUtil.getColumnIndexOrThrow(_cursor, "update_mode");
      final int _cursorIndexOfApplicationPurposeTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "application_purpose_update_time_stamp");
      final int _cursorIndexOfAllowWhatsappIntegration = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_whatsapp_integration");
      final LocalConfigEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpApiUrl;
        if (_cursor.isNull(_cursorIndexOfApiUrl)) {
          _tmpApiUrl = null;
        } else {
          _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        }
        final String _tmpUpdateMode;
        if (_cursor.isNull(_cursorIndexOfUpdateMode)) {
          _tmpUpdateMode = null;
        } else {
          _tmpUpdateMode = _cursor.getString(_cursorIndexOfUpdateMode);
        }
        final long _tmpApplicationPurposeTimeStamp;
        _tmpApplicationPurposeTimeStamp = _cursor.getLong(_cursorIndexOfApplicationPurposeTimeStamp);
        final Boolean _tmpAllowWhatsappIntegration;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowWhatsappIntegration)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowWhatsappIntegration);
        }
        if (_tmp == null) {
          _tmpAllowWhatsappIntegration = null;
        } else {
          _tmpAllowWhatsappIntegration = _tmp != 0;
        }
        _result = new LocalConfigEntity(_tmpId,_tmpApiUrl,_tmpUpdateMode,_tmpApplicationPurposeTimeStamp,_tmpAllowWhatsappIntegration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalConfigEntity getLocalConfigSnapshot() {
    final String _sql = "SELECT * FROM local_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "api_url");
      final int _cursorIndexOfUpdateMode = CursorUtil.getColumnIndexOrThrow(_cursor, "update_mode");
      final int _cursorIndexOfApplicationPurposeTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "application_purpose_update_time_stamp");
      final int _cursorIndexOfAllowWhatsappIntegration = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_whatsapp_integration");
      final LocalConfigEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpApiUrl;
        if (_cursor.isNull(_cursorIndexOfApiUrl)) {
          _tmpApiUrl = null;
        } else {
          _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        }
        final String _tmpUpdateMode;
        if (_cursor.isNull(_cursorIndexOfUpdateMode)) {
          _tmpUpdateMode = null;
        } else {
          _tmpUpdateMode = _cursor.getString(_cursorIndexOfUpdateMode);
        }
        final long _tmpApplicationPurposeTimeStamp;
        _tmpApplicationPurposeTimeStamp = _cursor.getLong(_cursorIndexOfApplicationPurposeTimeStamp);
        final Boolean _tmpAllowWhatsappIntegration;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowWhatsappIntegration)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowWhatsappIntegration);
        }
        if (_tmp == null) {
          _tmpAllowWhatsappIntegration = null;
        } else {
          _tmpAllowWhatsappIntegration = _tmp != 0;
        }
        _result = new LocalConfigEntity(_tmpId,_tmpApiUrl,_tmpUpdateMode,_tmpApplicationPurposeTimeStamp,_tmpAllowWhatsappIntegration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The callable runs when the LiveData becomes active and again whenever the invalidation tracker
   * reports a change to local_config. It produces null, false or true by the same rules as
   * getLocalConfigFlag.
   */
  @Override
  public LiveData<Boolean> observeLocalConfigFlag() {
    final String _sql = "SELECT allow_whatsapp_integration FROM local_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what triggers a rerun. Passing false means each query runs without
    // being wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"local_config"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is released only with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
