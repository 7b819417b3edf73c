package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.a1;
import androidx.room.f0;
import androidx.room.s0;
import androidx.room.v0;
import androidx.room.d1.b_2;
import androidx.room.d1.c_2;

import b.q.a.k_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.entity.LocalConfigEntity;

/**
 * Reads and writes the local_config table. None of the UPDATE statements here has a WHERE clause,
 * so each one changes every row and creates none. On an empty table the update methods change
 * nothing until insertLocalConfig has added a row.
 */
public final class LocalConfigDao2 implements LocalConfigDao {
  private final s0 __db;

  private final f0<LocalConfigEntity> __insertionAdapterOflocalConfig;

  private final a1 __preparedStmtOfUpdateTimeStamp;

  private final a1 __preparedStmtOfUpdateMode;

  private final a1 __preparedStmtOfUpdateApiUrl;

  private final a1 __preparedStmtOfUpdateAllowFlagValue;

  public LocalConfigDao2(final s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOflocalConfig = new f0<LocalConfigEntity>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE deletes any row that clashes on a unique or primary key and writes the
        // new one whole. A null field in the entity therefore replaces the stored value rather
        // than keeping it.
        return "INSERT OR REPLACE INTO `local_config` (`id`,`api_url`,`update_mode`,`application_purpose_update_time_stamp`,`allow_whatsapp_integration`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(final k_2 statement, final LocalConfigEntity value) {
        // Placeholder indices 1 to 5 follow the column list in the INSERT. Reordering one side
        // without the other shifts values into the wrong columns.
        statement.s0(1, value.getId());
        if (value.getApiUrl() == null) {
          statement.U(2);
        } else {
          statement.I(2, value.getApiUrl());
        }
        if (value.getUpdateMode() == null) {
          statement.U(3);
        } else {
          statement.I(3, value.getUpdateMode());
        }
        statement.s0(4, value.getApplicationPurposeTimeStamp());
        final Integer _tmp;
        // The Boolean is stored as 1 or 0. Null takes its own branch, so readers that check isNull
        // first get null back rather than false.
        if (value.getAllowWhatsappIntegration() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAllowWhatsappIntegration() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.U(5);
        } else {
          statement.s0(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdateTimeStamp = new a1(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE local_config SET application_purpose_update_time_stamp=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMode = new a1(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE local_config SET update_mode=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateApiUrl = new a1(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE local_config SET api_url=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllowFlagValue = new a1(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE local_config SET allow_whatsapp_integration=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Sets application_purpose_update_time_stamp in every row of local_config.
   */
  @Override
  public void updateLocalConfigTime(final long timeStamp) {
    this.__db.b();
    final k_2 _stmt = this.__preparedStmtOfUpdateTimeStamp.a();
    int _argIndex = 1;
    _stmt.s0(_argIndex, timeStamp);
    this.__db.c();
    try {
      // C() is reached only when N() returns without throwing. g() and f(_stmt) run on every path,
      // including a failed write.
      _stmt.N();
      this.__db.C();
    } finally {
      this.__db.g();
      this.__preparedStmtOfUpdateTimeStamp.f(_stmt);
    }
  }

  /**
   * This writes api_url, in every row, from value. A null value takes a branch separate from
   * strings, so it reads back as null rather than as text.
   */
  @Override
  public void updateLocalConfigValue(final String value) {
    this.__db.b();
    final k_2 _stmt = this.__preparedStmtOfUpdateApiUrl.a();
    int _argIndex = 1;
    if (value == null) {
      _stmt.U(_argIndex);
    } else {
      _stmt.I(_argIndex, value);
    }
    this.__db.c();
    try {
      _stmt.N();
      this.__db.C();
    } finally {
      this.__db.g();
      this.__preparedStmtOfUpdateApiUrl.f(_stmt);
    }
  }

  /**
   * flag is stored as 1 or 0. Null takes its own branch, which getLocalConfigFlag reads back as
   * null.
   */
  @Override
  public void updateLocalConfigFlag(final Boolean flag) {
    this.__db.b();
    final k_2 _stmt = this.__preparedStmtOfUpdateAllowFlagValue.a();
    int _argIndex = 1;
    final Integer _tmp;
    if (flag == null) {
      _tmp = null;
    } else {
      _tmp = flag ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.U(_argIndex);
    } else {
      _stmt.s0(_argIndex, _tmp);
    }
    this.__db.c();
    try {
      _stmt.N();
      this.__db.C();
    } finally {
      this.__db.g();
      this.__preparedStmtOfUpdateAllowFlagValue.f(_stmt);
    }
  }

  @Override
  public void insertLocalConfig(final LocalConfigEntity model) {
    this.__db.b();
    this.__db.c();
    try {
      this.__insertionAdapterOflocalConfig.i(model);
      this.__db.C();
    } finally {
      this.__db.g();
    }
  }

  /**
   * This writes update_mode, and every row gets the same value.
   */
  @Override
  public void updateLocalConfigToken(final String token) {
    this.__db.b();
    final k_2 _stmt = this.__preparedStmtOfUpdateMode.a();
    int _argIndex = 1;
    if (token == null) {
      _stmt.U(_argIndex);
    } else {
      _stmt.I(_argIndex, token);
    }
    this.__db.c();
    try {
      _stmt.N();
      this.__db.C();
    } finally {
      this.__db.g();
      this.__preparedStmtOfUpdateMode.f(_stmt);
    }
  }

  /**
   * Returns null both when the table is empty and when the column is NULL, so a caller cannot tell
   * the two apart. Only the first row is read, and any nonzero value, such as 2, counts as true.
   */
  @Override
  public Boolean getLocalConfigFlag() {
    final String _sql = "SELECT allow_whatsapp_integration FROM local_config";
    final v0 _statement = v0.c(_sql, 0);
    this.__db.b();
    final Cursor _cursor = c_2.b(this.__db, _statement, false, null);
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

  @Override
  public LocalConfigEntity getLocalConfig() {
    // Without ORDER BY, which of several rows comes first is not fixed. An empty table gives null.
    // id and the timestamp are read with no isNull check.
    final String _sql = "SELECT * FROM local_config";
    final v0 _statement = v0.c(_sql, 0);
    this.__db.b();
    final Cursor _cursor = c_2.b(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfApiUrl = b_2.e(_cursor, "api_url");
      final int _cursorIndexOfUpdateMode = b_2.e(_cursor, "update_mode");
      final int _cursorIndexOfApplicationPurposeTimeStamp = b_2.e(_cursor, "application_purpose_update_time_stamp");
      final int _cursorIndexOfAllowWhatsappIntegration = b_2.e(_cursor, "allow_whatsapp_integration");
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
   * Same query and row mapping as getLocalConfig.
   */
  @Override
  public LocalConfigEntity getLocalConfigSnapshot() {
    final String _sql = "SELECT * FROM local_config";
    final v0 _statement = v0.c(_sql, 0);
    this.__db.b();
    final Cursor _cursor = c_2.b(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfApiUrl = b_2.e(_cursor, "api_url");
      final int _cursorIndexOfUpdateMode = b_2.e(_cursor, "update_mode");
      final int _cursorIndexOfApplicationPurposeTimeStamp = b_2.e(_cursor, "application_purpose_update_time_stamp");
      final int _cursorIndexOfAllowWhatsappIntegration = b_2.e(_cursor, "allow_whatsapp_integration");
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
  public LiveData<Boolean> observeLocalConfigFlag() {
    final String _sql = "SELECT allow_whatsapp_integration FROM local_config";
    final v0 _statement = v0.c(_sql, 0);
    return __db.j().e(new String[] {"local_config"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // Each run opens its own cursor and closes it, while _statement outlives the run. A
        // missing row and a NULL column both yield null.
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
