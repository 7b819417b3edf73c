/*
 * Persists call records in the call_registry_cache table through Room and reads them back as
 * CallRegistryCache objects. The boolean CRM flag is stored as 1 or 0, and each text field is
 * stored as a string or as NULL. Writes go either through an entity adapter or through a reusable
 * prepared statement, and each write is wrapped in its own transaction so that a failing statement
 * leaves no partial change. Lookups, single-row updates and entity deletes address rows by their
 * start text, while the phone-number delete matches by suffix. Every method runs synchronously on
 * the calling thread and shares the one RoomDatabase given to the constructor.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

import pl.galsadex.watch.data.local.database.entity.CallRegistryCache;

/**
 * Implements CallRegistryCacheDao; the SQL for each write is prepared once in the constructor and
 * reused across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallRegistryCacheDaoImpl implements CallRegistryCacheDao {
  // Database that every query, statement and transaction below runs against.
  private final RoomDatabase __db;

  // Binds all eight columns for INSERT OR REPLACE, so a row that conflicts on a unique key is
  // replaced rather than rejected.
  private final EntityInsertionAdapter<CallRegistryCache> __insertionAdapterOfCallRegistryCache;

  // Deletes rows whose start equals the entity's start; the entity's other fields play no part in
  // the match.
  private final EntityDeletionOrUpdateAdapter<CallRegistryCache> __deletionAdapterOfCallRegistryCache;

  // UPDATE that rewrites name, flag and purpose on rows matching a start value; it is used by
  // insertCallRegistryCache.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDetails;

  // UPDATE of only the CRM flag, used by updateCallRegistryCacheStatus.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMustSendToCrmFirst;

  // Holds the DELETE that removes rows whose phoneNumber ends with the bound text; it is used by
  // deleteCallRegistryCache.
  private final SharedSQLiteStatement __preparedStmtOfCreateCallRegistryCache;

  public CallRegistryCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallRegistryCache = new EntityInsertionAdapter<CallRegistryCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `call_registry_cache` (`start`,`stop`,`firstName`,`lastName`,`phoneNumber`,`type`,`mustBeSendToCrmFirst`,`callPurpose`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRegistryCache value) {
        // Each string getter is checked so that an absent value is stored as SQL NULL; positions 1
        // to 8 follow the column list in createQuery.
        if (value.getStart() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStart());
        }
        if (value.getStop() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStop());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumber());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        final int _tmp;
        // The flag is stored as an integer, 1 for true and 0 for false; the readers below turn any
        // nonzero value back into true.
        _tmp = value.getMustBeSendToCrmFirst() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getCallPurpose() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCallPurpose());
        }
      }
    };
    this.__deletionAdapterOfCallRegistryCache = new EntityDeletionOrUpdateAdapter<CallRegistryCache>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `call_registry_cache` WHERE `start` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRegistryCache value) {
        // A null start binds NULL, and `start` = NULL is never true in SQL, so such an entity
        // deletes nothing.
        if (value.getStart() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStart());
        }
      }
    };
    this.__preparedStmtOfUpdateDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE call_registry_cache SET firstName=?, lastName=?, mustBeSendToCrmFirst=?, callPurpose=? WHERE start=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMustSendToCrmFirst = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE call_registry_cache SET mustBeSendToCrmFirst=? WHERE start=?";
        return _query;
      }
    };
    this.__preparedStmtOfCreateCallRegistryCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with a leading '%' matches phone numbers ending in the bound text: binding 12345
        // removes 12345 and 0012345 but not 123456. Any '%' or '_' inside the bound text also acts
        // as a wildcard.
        final String _query = "DELETE FROM call_registry_cache WHERE phoneNumber LIKE '%' || ?";
        return _query;
      }
    };
  }

  // No external type converters are needed, since every column maps to a string or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Updates firstName, lastName, the CRM flag and callPurpose on existing rows whose start equals
  // the argument. Because this runs an UPDATE, nothing is written and no row is created when no
  // row has that start. Arguments bind in the statement's order, with start last at position 5.
  @Override
  public void insertCallRegistryCache(String start, String firstName, String lastName,
      boolean mustSendBeforeInStats, String callPurpose) {
    __db.assertNotSuspendingTransaction();
    // Acquiring the shared statement reuses one compiled UPDATE; it must be released in the
    // finally block below so that later calls can take it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetails.acquire();
    int _argIndex = 1;
    if (firstName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, firstName);
    }
    _argIndex = 2;
    if (lastName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastName);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = mustSendBeforeInStats ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    if (callPurpose == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callPurpose);
    }
    _argIndex = 5;
    // A null start binds NULL, and start=NULL never matches, so the update then touches no row.
    if (start == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, start);
    }
    // The transaction opens only after binding, so a binding error never leaves a transaction
    // open; calling setTransactionSuccessful before endTransaction is what commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, so the statement is handed back only once execution
      // is over, even when it throws.
      __preparedStmtOfUpdateDetails.release(_stmt);
    }
  }

  // Reads the single COUNT(*) value from column 0, falling back to 0 if the cursor has no row.
  @Override
  public int countCallRegistryCache() {
    final String _sql = "SELECT COUNT(*) FROM call_registry_cache ORDER BY start DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false returns the cursor as it is rather than a copy, and null means the query has
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled query are both released in finally, so an exception while
      // reading does not leak them.
      _statement.release();
    }
  }

  // Returns the first row whose start equals the argument, or null when none matches, which
  // includes the case where start itself is null.
  @Override
  public CallRegistryCache findCallRegistryCache(String start) {
    final String _sql = "SELECT * FROM call_registry_cache WHERE start=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (start == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, start);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any reading; a missing column throws
      // instead of silently reading the wrong field.
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMustBeSendToCrmFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "mustBeSendToCrmFirst");
      final int _cursorIndexOfCallPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "callPurpose");
      final CallRegistryCache _result;
      if(_cursor.moveToFirst()) {
        _result = new CallRegistryCache();
        _result.setStart(_cursor.isNull(_cursorIndexOfStart) ? null : _cursor.getString(_cursorIndexOfStart));
        _result.setStop(_cursor.isNull(_cursorIndexOfStop) ? null : _cursor.getString(_cursorIndexOfStop));
        _result.setFirstName(_cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName));
        _result.setLastName(_cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName));
        _result.setPhoneNumber(_cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber));
        _result.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        final boolean _tmpMustBeSendToCrmFirst;
        final int _tmp;
        // Any nonzero stored value becomes true, so both 1 and 2 read back as true.
        _tmp = _cursor.getInt(_cursorIndexOfMustBeSendToCrmFirst);
        _tmpMustBeSendToCrmFirst = _tmp != 0;
        _result.setMustBeSendToCrmFirst(_tmpMustBeSendToCrmFirst);
        _result.setCallPurpose(_cursor.isNull(_cursorIndexOfCallPurpose) ? null : _cursor.getString(_cursorIndexOfCallPurpose));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs one delete by start for each list element, all within one transaction, so either every
  // delete commits or none does.
  @Override
  public void deleteCallRegistryCaches(final List<CallRegistryCache> callRegistryCaches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCallRegistryCache.handleMultiple(callRegistryCaches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets only the CRM flag on rows with the given start; other columns stay unchanged, and a start
  // that matches no row changes nothing.
  @Override
  public void updateCallRegistryCacheStatus(boolean mustSendBeforeInStats, String start) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMustSendToCrmFirst.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = mustSendBeforeInStats ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (start == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, start);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMustSendToCrmFirst.release(_stmt);
    }
  }

  // Removes every row whose phone number ends with phone; a null phone makes the pattern NULL, so
  // nothing is deleted.
  @Override
  public void deleteCallRegistryCache(String phone) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCreateCallRegistryCache.acquire();
    int _argIndex = 1;
    if (phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phone);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCreateCallRegistryCache.release(_stmt);
    }
  }

  // Writes the whole entity with INSERT OR REPLACE, so it inserts a new row or replaces one that
  // conflicts on a key. insertCallRegistryCache, by contrast, only updates rows that already
  // exist.
  @Override
  public void updateCallRegistryCache(final CallRegistryCache param) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRegistryCache.insert(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns all rows ordered by start, descending, compared as text, so "9" comes before "10"; an
  // empty table yields an empty list, not null.
  @Override
  public List<CallRegistryCache> getCallRegistryCaches() {
    final String _sql = "SELECT * FROM call_registry_cache ORDER BY start DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMustBeSendToCrmFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "mustBeSendToCrmFirst");
      final int _cursorIndexOfCallPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "callPurpose");
      // The list is sized from the row count so it does not need to regrow while rows are added.
      final List<CallRegistryCache> _result = new ArrayList<CallRegistryCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRegistryCache _item;
        _item = new CallRegistryCache();
        _item.setStart(_cursor.isNull(_cursorIndexOfStart) ? null : _cursor.getString(_cursorIndexOfStart));
        _item.setStop(_cursor.isNull(_cursorIndexOfStop) ? null : _cursor.getString(_cursorIndexOfStop));
        _item.setFirstName(_cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName));
        _item.setPhoneNumber(_cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber));
        _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        final boolean _tmpMustBeSendToCrmFirst;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMustBeSendToCrmFirst);
        _tmpMustBeSendToCrmFirst = _tmp != 0;
        _item.setMustBeSendToCrmFirst(_tmpMustBeSendToCrmFirst);
        _item.setCallPurpose(_cursor.isNull(_cursorIndexOfCallPurpose) ? null : _cursor.getString(_cursorIndexOfCallPurpose));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
