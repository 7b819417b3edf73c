package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.a1;
import androidx.room.f0;
import androidx.room.s0;
import androidx.room.v0;
import androidx.room.d1.b_2;
import androidx.room.d1.c_2;

import b.q.a.k_2;

import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.entity.NumberEntity;

/**
 * Reads and writes numbers_table. Lookups match on the end of phoneNumber rather than the whole
 * value.
 */
public final class NumberDao2 implements NumberDao {
  private final s0 __db;

  private final f0<NumberEntity> __insertionAdapterOfNumberEntity;

  private final a1 __preparedStmtOfDeleteAllNumbers;

  public NumberDao2(final s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNumberEntity = new f0<NumberEntity>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE swaps out a clashing row whole, so null caller fields in the new
        // entity overwrite the stored ones.
        return "INSERT OR REPLACE INTO `numbers_table` (`phoneNumber`,`callerName`,`callerSurname`,`callerCompany`,`callerEmail`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(final k_2 statement, final NumberEntity value) {
        if (value.getPhoneNumber() == null) {
          statement.U(1);
        } else {
          statement.I(1, value.getPhoneNumber());
        }
        if (value.getCallerName() == null) {
          statement.U(2);
        } else {
          statement.I(2, value.getCallerName());
        }
        if (value.getCallerSurname() == null) {
          statement.U(3);
        } else {
          statement.I(3, value.getCallerSurname());
        }
        if (value.getCallerCompany() == null) {
          statement.U(4);
        } else {
          statement.I(4, value.getCallerCompany());
        }
        if (value.getCallerEmail() == null) {
          statement.U(5);
        } else {
          statement.I(5, value.getCallerEmail());
        }
      }
    };
    this.__preparedStmtOfDeleteAllNumbers = new a1(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM numbers_table";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Removes every row of numbers_table. The statement has no parameters to bind.
   */
  @Override
  public void deleteAllNumbers() {
    this.__db.b();
    final k_2 _stmt = this.__preparedStmtOfDeleteAllNumbers.a();
    this.__db.c();
    try {
      _stmt.N();
      this.__db.C();
    } finally {
      this.__db.g();
      this.__preparedStmtOfDeleteAllNumbers.f(_stmt);
    }
  }

  @Override
  public void insertNumber(final NumberEntity number) {
    this.__db.b();
    this.__db.c();
    try {
      this.__insertionAdapterOfNumberEntity.i(number);
      this.__db.C();
    } finally {
      this.__db.g();
    }
  }

  /**
   * Example: a stored "0012345" matches the argument "12345". With several matches only the first
   * row is returned, and without ORDER BY which one is not fixed. No match gives null.
   */
  @Override
  public NumberEntity findNumber(final String number) {
    // Matches stored numbers that end with the given one.
    final String _sql = "SELECT * FROM numbers_table WHERE phoneNumber LIKE '%' || ?";
    // The argument is used as a LIKE pattern, so % and _ inside it act as wildcards. A null
    // argument makes '%' || ? NULL, so nothing matches and null is returned.
    final v0 _statement = v0.c(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.U(_argIndex);
    } else {
      _statement.I(_argIndex, number);
    }
    this.__db.b();
    final Cursor _cursor = c_2.b(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhoneNumber = b_2.e(_cursor, "phoneNumber");
      final int _cursorIndexOfCallerName = b_2.e(_cursor, "callerName");
      final int _cursorIndexOfCallerSurname = b_2.e(_cursor, "callerSurname");
      final int _cursorIndexOfCallerCompany = b_2.e(_cursor, "callerCompany");
      final int _cursorIndexOfCallerEmail = b_2.e(_cursor, "callerEmail");
      final NumberEntity _result;
      if(_cursor.moveToFirst()) {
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
