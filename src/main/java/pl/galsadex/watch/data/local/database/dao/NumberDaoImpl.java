/*
 * Keeps caller details keyed by phone number in numbers_table. insertNumber writes one
 * NumberEntity with INSERT OR REPLACE and deleteAllNumbers empties the table, each inside its own
 * transaction. findNumber looks a caller up by the tail of the stored number and returns the first
 * match. Every method blocks the calling thread.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.entity.NumberEntity;

public final class NumberDaoImpl implements NumberDao {
  private final RoomDatabase __db;

  /**
   * Binds the five string columns in the order of its INSERT column list, using NULL for any
   * missing value.
   */
  private final EntityInsertionAdapter<NumberEntity> __insertionAdapterOfNumberEntity;

  /**
   * Reusable DELETE with no WHERE clause; deleteAllNumbers pairs its acquire() with a release() in
   * finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNumbers;

  public NumberDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNumberEntity = new EntityInsertionAdapter<NumberEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `numbers_table` (`phoneNumber`,`callerName`,`callerSurname`,`callerCompany`,`callerEmail`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final NumberEntity value) {
        if (value.getPhoneNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPhoneNumber());
        }
        if (value.getCallerName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCallerName());
        }
        if (value.getCallerSurname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCallerSurname());
        }
        if (value.getCallerCompany() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCallerCompany());
        }
        if (value.getCallerEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCallerEmail());
        }
      }
    };
    this.__preparedStmtOfDeleteAllNumbers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM numbers_table";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Removes every row in one transaction. If the delete throws, the transaction ends without being
   * marked successful, and no row is removed.
   */
  @Override
  public void deleteAllNumbers() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllNumbers.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAllNumbers.release(_stmt);
    }
  }

  /**
   * With INSERT OR REPLACE, a row that clashes on a unique key is overwritten instead of failing
   * the insert.
   */
  @Override
  public void insertNumber(final NumberEntity number) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfNumberEntity.insert(number);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns only the first matching row, or null when nothing matches. The query sets no order, so
   * with several matches it does not fix which one comes back. Example: searching 123456789
   * matches a stored +48123456789.
   */
  @Override
  public NumberEntity findNumber(final String number) {
    // Matches stored numbers that end with the given one.
    final String _sql = "SELECT * FROM numbers_table WHERE phoneNumber LIKE '%' || ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number makes '%' || NULL evaluate to NULL, and LIKE NULL matches no row, so the
    // method returns null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The argument is bound rather than pasted into the SQL, but a % or _ inside it still acts
      // as a LIKE wildcard.
      _statement.bindString(_argIndex, number);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are looked up by name before the cursor moves; a missing column throws
      // before any row is read.
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "callerName");
      final int _cursorIndexOfCallerSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "callerSurname");
      final int _cursorIndexOfCallerCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "callerCompany");
      final int _cursorIndexOfCallerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "callerEmail");
      final NumberEntity _result;
      if(_cursor.moveToFirst()) {
        // The entity is built with a no-argument constructor and then filled through setters, with
        // NULL columns becoming null strings.
        _result = new NumberEntity();
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _result.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpCallerName;
        if (_cursor.isNull(_cursorIndexOfCallerName)) {
          _tmpCallerName = null;
        } else {
          _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
        }
        _result.setCallerName(_tmpCallerName);
        final String _tmpCallerSurname;
        if (_cursor.isNull(_cursorIndexOfCallerSurname)) {
          _tmpCallerSurname = null;
        } else {
          _tmpCallerSurname = _cursor.getString(_cursorIndexOfCallerSurname);
        }
        _result.setCallerSurname(_tmpCallerSurname);
        final String _tmpCallerCompany;
        if (_cursor.isNull(_cursorIndexOfCallerCompany)) {
          _tmpCallerCompany = null;
        } else {
          _tmpCallerCompany = _cursor.getString(_cursorIndexOfCallerCompany);
        }
        _result.setCallerCompany(_tmpCallerCompany);
        final String _tmpCallerEmail;
        if (_cursor.isNull(_cursorIndexOfCallerEmail)) {
          _tmpCallerEmail = null;
        } else {
          _tmpCallerEmail = _cursor.getString(_cursorIndexOfCallerEmail);
        }
        _result.setCallerEmail(_tmpCallerEmail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
