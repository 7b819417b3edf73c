/*
 * Stores reminder rows in reminder_table and reads them back as ReminderEntity objects through
 * Room. The constructor builds one insertion adapter and four reusable update and delete
 * statements. The write methods acquire a statement, bind it, run it inside a transaction and
 * release it. The three read methods map each cursor row into a ReminderEntity in the same way:
 * the conversation type text goes back through the shared GsonConverters, and the 0/1 displayed
 * column becomes a boolean. observeReminders wraps that mapping in a Flowable that reads again
 * whenever the table changes, while getReminders and getRemindersForConversation read once and
 * return a list.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.ReminderEntity;
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType;

/**
 * Reads and writes reminder_table. Every write runs its statement between db.beginTransaction() and db.endTransaction().
 * db.endTransaction() sits in a finally block, so it runs even when the statement throws. db.setTransactionSuccessful() is reached
 * only after the statement completes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDaoImpl implements ReminderDao {
  // Every statement, transaction and query in this class goes through this database, which is
  // given once in the constructor.
  private final RoomDatabase db;

  // Writes a whole ReminderEntity as one row for insertReminder; its createQuery() and bind() must
  // keep the same column order.
  private final EntityInsertionAdapter<ReminderEntity> __insertionAdapterOfReminderEntity;

  // Reusable UPDATE of the displayed flag, acquired and released by updateReminderStatus.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayedBooleanLong;

  // Reusable DELETE that matches reminder_date exactly, acquired and released by deleteReminder.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReminders;

  // Reusable DELETE of rows whose conversation_started_at is at or below one bound text value,
  // used by deleteRemindersStartedUpTo.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRemindersStartedUpTo;

  // A DELETE with no WHERE clause, so running it removes every row of reminder_table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllReminder;

  // Turns a ConversationType into text when inserting and text back into a ConversationType when
  // reading; the adapter and all three read methods share this one instance.
  private final GsonConverters converter = new GsonConverters();

  // Only builds the adapter and statement objects and runs no SQL; each SQL string comes from its
  // createQuery() when Room needs the statement compiled.
  public ReminderDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfReminderEntity = new EntityInsertionAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key replace the old one
        // instead of failing. This column order fixes placeholder indices 1 to 8 in bind().
        return "INSERT OR REPLACE INTO `reminder_table` (`reminder_date`,`phone_number`,`conversation_type`,`conversation_started_at`,`conversation_ended_at`,`call_duration`,`message`,`displayed`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to placeholders 1 to 8 in the column order of createQuery(). Nullable
      // text fields get bindNull, so the column holds SQL NULL. reminder_date and call_duration
      // are always bound as integers. displayed is stored as 1 for true and 0 for false, the
      // encoding the read methods decode.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final ReminderEntity value) {
        stmt.bindLong(1, value.getReminderDate());
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneNumber());
        }
        // The conversation type is stored as the converter's text; if the converter returns null,
        // the column is set to NULL.
        final String _tmp = converter.conversationTypeToJson(value.getConversationType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getConversationStartedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConversationStartedAt());
        }
        if (value.getConversationEndedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConversationEndedAt());
        }
        stmt.bindLong(6, value.getCallDuration());
        if (value.getMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage());
        }
        final int _tmp_1 = value.getDisplayed() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdateDisplayedBooleanLong = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new displayed value and placeholder 2 the reminder_date to match;
        // updateReminderStatus binds them in that order.
        final String _query = "UPDATE reminder_table SET displayed=? WHERE reminder_date=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReminders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminder_table WHERE reminder_date=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRemindersStartedUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminder_table WHERE conversation_started_at <=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminder_table";
        return _query;
      }
    };
  }

  // If the insert throws, db.setTransactionSuccessful() is skipped while db.endTransaction() still runs.
  @Override
  public void insertReminder(final ReminderEntity reminder) {
    // Room's guard, run before any blocking work, that this call is not made from inside a
    // suspending transaction; if it is, the call throws instead of running.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfReminderEntity.insert(reminder);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Both arguments are bound before db.beginTransaction(). The statement from acquire() goes back through release() after
  // db.endTransaction() in the finally block, even when executeUpdateDelete() throws.
  @Override
  public void updateReminderStatus(final boolean displayed, final long reminderDate) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayedBooleanLong.acquire();
    int _argIndex = 1;
    // true becomes 1 and false becomes 0, the same encoding the read methods turn back into a
    // boolean with != 0.
    final int _tmp = displayed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, reminderDate);
    db.beginTransaction();
    try {
      // Changes every row whose reminder_date equals the argument; if no row matches, nothing
      // changes and no error is raised.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateDisplayedBooleanLong.release(_stmt);
    }
  }

  // Removes every row whose reminder_date equals reminderTimeStamp, in the same acquire, bind,
  // transaction, release order as updateReminderStatus.
  @Override
  public void deleteReminder(final long reminderTimeStamp) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReminders.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, reminderTimeStamp);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // endTransaction() runs before release(), so the statement goes back for reuse only after
      // the transaction has closed, whether it committed or rolled back.
      db.endTransaction();
      __preparedStmtOfDeleteReminders.release(_stmt);
    }
  }

  // Deletes the rows whose conversation_started_at is at or below the argument. The argument is
  // bound as text and never parsed, so the string itself sets the cut-off in the comparison.
  @Override
  public void deleteRemindersStartedUpTo(final String conversationStartedAt) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRemindersStartedUpTo.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, and conversation_started_at <= NULL is never true, so no row
    // is deleted.
    if (conversationStartedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationStartedAt);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteRemindersStartedUpTo.release(_stmt);
    }
  }

  // Returns a Flowable that runs the query when subscribed and again each time Room reports a
  // change to reminder_table; the false argument makes each read run outside a transaction.
  @Override
  public io.reactivex.Flowable<List<ReminderEntity>> observeReminders(final boolean displayed) {
    final String _sql = "SELECT * FROM reminder_table WHERE displayed =? ORDER BY reminder_date DESC";
    // The one statement acquired and bound here serves every run of call() below, so it is bound
    // once and not released after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = displayed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createFlowable(db, false, new String[] {"reminder_table"}, new Callable<List<ReminderEntity>>() {
      @Override
      public List<ReminderEntity> call() throws Exception {
        // Opens the cursor without copying it and without a cancellation signal; the finally block
        // closes it on every run, including when mapping throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each index is looked up by column name and throws if the column is missing, so the
          // mapping doesn't rely on the order in which SELECT * returns columns.
          final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_date");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
          final int _cursorIndexOfConversationStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_started_at");
          final int _cursorIndexOfConversationEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_ended_at");
          final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "call_duration");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
          // The list is sized to the row count up front; if no row matches, the loop never runs
          // and an empty list is emitted.
          final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReminderEntity _item;
            final long _tmpReminderDate;
            _tmpReminderDate = _cursor.getLong(_cursorIndexOfReminderDate);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final ConversationType _tmpConversationType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConversationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfConversationType);
            }
            // A NULL conversation_type reaches parseConversationType as null, and the converter
            // decides what that becomes.
            _tmpConversationType = converter.parseConversationType(_tmp_1);
            final String _tmpConversationStartedAt;
            if (_cursor.isNull(_cursorIndexOfConversationStartedAt)) {
              _tmpConversationStartedAt = null;
            } else {
              _tmpConversationStartedAt = _cursor.getString(_cursorIndexOfConversationStartedAt);
            }
            final String _tmpConversationEndedAt;
            if (_cursor.isNull(_cursorIndexOfConversationEndedAt)) {
              _tmpConversationEndedAt = null;
            } else {
              _tmpConversationEndedAt = _cursor.getString(_cursorIndexOfConversationEndedAt);
            }
            final int _tmpCallDuration;
            _tmpCallDuration = _cursor.getInt(_cursorIndexOfCallDuration);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final boolean _tmpDisplayed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDisplayed);
            // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
            _tmpDisplayed = _tmp_2 != 0;
            _item = new ReminderEntity(_tmpReminderDate,_tmpPhoneNumber,_tmpConversationType,_tmpConversationStartedAt,_tmpConversationEndedAt,_tmpCallDuration,_tmpMessage,_tmpDisplayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement goes back to Room only when this callable is finalized, because the
      // Flowable may call call() many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query and row mapping as observeReminders, but once on the calling thread. Rows
  // come largest reminder_date first: stored dates 100, 300 and 200 with a matching displayed
  // value come back as 300, 200, 100.
  @Override
  public List<ReminderEntity> getReminders(final boolean displayed) {
    final String _sql = "SELECT * FROM reminder_table WHERE displayed =? ORDER BY reminder_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = displayed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The check comes after binding and before the cursor opens, so a call from a suspending
    // transaction fails before any query runs.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_date");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
      final int _cursorIndexOfConversationStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_started_at");
      final int _cursorIndexOfConversationEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_ended_at");
      final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "call_duration");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReminderEntity _item;
        final long _tmpReminderDate;
        _tmpReminderDate = _cursor.getLong(_cursorIndexOfReminderDate);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final ConversationType _tmpConversationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = converter.parseConversationType(_tmp_1);
        final String _tmpConversationStartedAt;
        if (_cursor.isNull(_cursorIndexOfConversationStartedAt)) {
          _tmpConversationStartedAt = null;
        } else {
          _tmpConversationStartedAt = _cursor.getString(_cursorIndexOfConversationStartedAt);
        }
        final String _tmpConversationEndedAt;
        if (_cursor.isNull(_cursorIndexOfConversationEndedAt)) {
          _tmpConversationEndedAt = null;
        } else {
          _tmpConversationEndedAt = _cursor.getString(_cursorIndexOfConversationEndedAt);
        }
        final int _tmpCallDuration;
        _tmpCallDuration = _cursor.getInt(_cursorIndexOfCallDuration);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final boolean _tmpDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_2 != 0;
        _item = new ReminderEntity(_tmpReminderDate,_tmpPhoneNumber,_tmpConversationType,_tmpConversationStartedAt,_tmpConversationEndedAt,_tmpCallDuration,_tmpMessage,_tmpDisplayed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen on success or
      // failure; unlike in observeReminders, nothing reuses the statement later.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose conversation_started_at exactly equals the argument, largest
  // reminder_date first, mapped field by field as in getReminders.
  @Override
  public List<ReminderEntity> getRemindersForConversation(final String conversationStartedAt) {
    final String _sql = "SELECT * FROM reminder_table WHERE conversation_started_at=? ORDER BY reminder_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and = NULL never matches, so the result is an empty list,
    // not the rows whose column is NULL.
    if (conversationStartedAt == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationStartedAt);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_date");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
      final int _cursorIndexOfConversationStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_started_at");
      final int _cursorIndexOfConversationEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_ended_at");
      final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "call_duration");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReminderEntity _item;
        final long _tmpReminderDate;
        _tmpReminderDate = _cursor.getLong(_cursorIndexOfReminderDate);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final ConversationType _tmpConversationType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = converter.parseConversationType(_tmp);
        final String _tmpConversationStartedAt;
        if (_cursor.isNull(_cursorIndexOfConversationStartedAt)) {
          _tmpConversationStartedAt = null;
        } else {
          _tmpConversationStartedAt = _cursor.getString(_cursorIndexOfConversationStartedAt);
        }
        final String _tmpConversationEndedAt;
        if (_cursor.isNull(_cursorIndexOfConversationEndedAt)) {
          _tmpConversationEndedAt = null;
        } else {
          _tmpConversationEndedAt = _cursor.getString(_cursorIndexOfConversationEndedAt);
        }
        final int _tmpCallDuration;
        _tmpCallDuration = _cursor.getInt(_cursorIndexOfCallDuration);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final boolean _tmpDisplayed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_1 != 0;
        // Arguments follow the table's column order; four of them are Strings, so swapping any two
        // of those would still compile but would put values into the wrong fields.
        _item = new ReminderEntity(_tmpReminderDate,_tmpPhoneNumber,_tmpConversationType,_tmpConversationStartedAt,_tmpConversationEndedAt,_tmpCallDuration,_tmpMessage,_tmpDisplayed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so no converter classes are reported for this DAO; it builds its
  // GsonConverters field itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
