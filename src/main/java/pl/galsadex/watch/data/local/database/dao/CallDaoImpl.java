/*
 * Stores call records in the `call_table` table of a Room database, turning each `CallEntity` into
 * one row of 21 columns and back. Plain text fields map directly to columns, booleans become 1 or
 * 0, and the structured fields pass through one shared `converters` instance, both when binding an
 * insert and when reading rows. Each write runs in its own transaction on the calling thread,
 * using statements built once in the constructor and reused on later calls. Reads resolve column
 * indexes by name and then copy each row into a new entity. Two methods return RxJava `Flowable`s
 * that run their query again whenever Room reports a change to `call_table`, and one method clears
 * `note_cache_table` instead.
 */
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.CallEntity;

/**
 * Every statement, query and transaction below goes through the single `RoomDatabase` given to the
 * constructor, so all methods share that database's connection handling and its change tracking.
 */
public final class CallDaoImpl implements CallDao {
  /**
   * Used to open transactions, run cursor queries and register the two observers on `call_table`;
   * all statement objects below are created against it.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole entity as one row; its SQL text lists the 21 columns in a fixed order, and
   * `bind` must fill placeholders 1 to 21 in that same order.
   */
  private final EntityInsertionAdapter<CallEntity> insertAdapter;

  /**
   * One instance is shared by the insert binding and by every reader, so each structured column is
   * written and parsed by the same converter pair, such as `propertiesToJson` with
   * `parseProperties`.
   */
  private final GsonConverters converters = new GsonConverters();

  /**
   * Deletes by the `start` column alone; any other field of the entity passed to it plays no part
   * in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<CallEntity> deleteAdapter;

  /**
   * Like the next three fields, this reuses one compiled statement across calls, so every use must
   * acquire it, run it, and release it afterwards for the next caller.
   */
  private final SharedSQLiteStatement deleteAllCallsQuery;

  private final SharedSQLiteStatement deleteByStatusQuery;

  private final SharedSQLiteStatement updateStatusQuery;

  /**
   * Targets `note_cache_table`, not `call_table`, so running it does not make the two `call_table`
   * observers below query again.
   */
  private final SharedSQLiteStatement deleteAllNotesQuery;

  /**
   * Only builds the adapters and shared statements; their SQL text is compiled later, when a
   * statement is first acquired, so constructing this object touches no table.
   */
  public CallDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<CallEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique or primary-key
        // column makes SQLite delete the old row and insert this one instead of failing. An insert
        // with a clashing key therefore overwrites every column of the stored record.
        return "INSERT OR REPLACE INTO `call_table` (`start`,`stop`,`phoneNumber`,`type`,`firstName`,`lastName`,`companyName`,`email`,`note`,`generalListing`,`generalSeeking`,`registered`,`autoSender`,`callStatus`,`createChance`,`chanceName`,`conversationPurpose`,`contactSource`,`pinnedListings`,`pinnedSeekers`,`pinnedChances`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CallEntity entity) {
        if (entity.getStart() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getStart());
        }
        if (entity.getStop() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getStop());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPhoneNumber());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastName());
        }
        if (entity.getCompanyName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCompanyName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmail());
        }
        if (entity.getNote() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNote());
        }
        // A converter may return null for a structured field; that value is stored as SQL NULL,
        // and on reading, the NULL column is handed back to `parseProperties` as null.
        final String _tmp = converters.propertiesToJson(entity.getGeneralListing());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        final String _tmp_1 = converters.propertiesToJson(entity.getGeneralSeeking());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        // SQLite has no boolean type, so the flag is stored as an integer: `registered` true is
        // written as 1 and false as 0. The readers treat any value other than 0 as true.
        final int _tmp_2 = entity.getRegistered() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final int _tmp_3 = entity.getAutoSender() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        // Stored as plain text, which is what the status update and the two status filters below
        // compare against with exact equality.
        if (entity.getCallStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCallStatus());
        }
        final int _tmp_4 = entity.getCreateChance() ? 1 : 0;
        statement.bindLong(15, _tmp_4);
        if (entity.getChanceName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getChanceName());
        }
        // The last five structured fields each use a separate converter pair; a maintainer who
        // adds a field here must add the matching parse call in all three readers.
        final String _tmp_5 = converters.conversationPurposeToJson(entity.getConversationPurpose());
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        final String _tmp_6 = converters.contactSourceDomainToJson(entity.getContactSource());
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_6);
        }
        final String _tmp_7 = converters.listingsToJson(entity.getPinnedListings());
        if (_tmp_7 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_7);
        }
        final String _tmp_8 = converters.seekersToJson(entity.getPinnedSeekers());
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_8);
        }
        final String _tmp_9 = converters.chancesToJson(entity.getPinnedChances());
        if (_tmp_9 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_9);
        }
      }
    };
    // The delete key binds the same way the insert binds column 1. When `start` is null, the
    // condition `start = NULL` is never true in SQL, so no row is deleted.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CallEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `call_table` WHERE `start` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CallEntity entity) {
        if (entity.getStart() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getStart());
        }
      }
    };
    // Has no WHERE clause, so running it empties `call_table` in a single statement.
    this.deleteAllCallsQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM call_table";
        return _query;
      }
    };
    // Matches on exact text equality of `callStatus`; binding NULL here matches no row, because
    // SQL equality with NULL is never true.
    this.deleteByStatusQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM call_table WHERE callStatus=?";
        return _query;
      }
    };
    // Changes only the status column of rows whose `start` matches, and leaves the other 20
    // columns as stored. `insertCall`, by contrast, rewrites a whole row.
    this.updateStatusQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE call_table SET callStatus=? WHERE start=?";
        return _query;
      }
    };
    // Empties `note_cache_table` completely; it shares only the database with the call statements.
    this.deleteAllNotesQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_cache_table";
        return _query;
      }
    };
  }

  @Override
  public void insertCall(final CallEntity entity) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before any transaction is opened.
    database.assertNotSuspendingTransaction();
    // Opens a transaction; `endTransaction` in the finally block commits only if
    // `setTransactionSuccessful` was reached, so an exception from the insert rolls the write
    // back.
    database.beginTransaction();
    try {
      // The adapter acquires its statement, fills it through `bind` above, executes it and
      // releases it again.
      insertAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteCall(final CallEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the `start`-keyed delete; if no row matches, nothing changes and no error is raised.
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAllCalls() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // `endTransaction`, inside the finally block, so it goes back for reuse even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = deleteAllCallsQuery.acquire();
    database.beginTransaction();
    try {
      // The number of removed rows is returned by the call but not used here.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllCallsQuery.release(_stmt);
    }
  }

  @Override
  public void deleteAllNotes() {
    database.assertNotSuspendingTransaction();
    // Follows the same acquire, transaction and release order as `deleteAllCalls`, but against the
    // note table.
    final SupportSQLiteStatement _stmt = deleteAllNotesQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllNotesQuery.release(_stmt);
    }
  }

  @Override
  public void updateCallStatus(final String callStatus, final String start) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatusQuery.acquire();
    // Position 1 is the new status and position 2 is the `start` key, as in the SQL order. For
    // example, `updateCallStatus("DONE", "x")` sets `callStatus` to 'DONE' on the row whose
    // `start` is 'x'. A null status stores NULL, and a null `start` updates nothing.
    if (callStatus == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, callStatus);
    }
    if (start == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, start);
    }
    // Both values are bound before the transaction opens, so the transaction covers only the
    // single UPDATE.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatusQuery.release(_stmt);
    }
  }

  @Override
  public List<CallEntity> getCalls() {
    // Has no ORDER BY, so the order of the returned list is whatever order SQLite returns the rows
    // in.
    final String _sql = "SELECT * FROM call_table";
    // Takes a pooled query object with zero arguments; it must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The `false` asks Room not to copy the cursor into memory, and the `null` means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row is read by
      // integer index and does not depend on the column order of `SELECT *`. A missing column
      // throws here, before any entity is built.
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfGeneralListing = CursorUtil.getColumnIndexOrThrow(_cursor, "generalListing");
      final int _cursorIndexOfGeneralSeeking = CursorUtil.getColumnIndexOrThrow(_cursor, "generalSeeking");
      final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
      final int _cursorIndexOfAutoSender = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSender");
      final int _cursorIndexOfCallStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "callStatus");
      final int _cursorIndexOfCreateChance = CursorUtil.getColumnIndexOrThrow(_cursor, "createChance");
      final int _cursorIndexOfChanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "chanceName");
      final int _cursorIndexOfConversationPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationPurpose");
      final int _cursorIndexOfContactSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contactSource");
      final int _cursorIndexOfPinnedListings = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedListings");
      final int _cursorIndexOfPinnedSeekers = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedSeekers");
      final int _cursorIndexOfPinnedChances = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedChances");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<CallEntity> _result = new ArrayList<CallEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CallEntity _item;
        // Each row becomes a new entity filled through its setters, so changes made to one
        // returned object do not affect another.
        _item = new CallEntity();
        final String _tmpStart;
        // The NULL check keeps a column written as NULL by `bind` as null in the entity, so
        // nullable text fields keep their value through a write and a read.
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getString(_cursorIndexOfStart);
        }
        _item.setStart(_tmpStart);
        final String _tmpStop;
        if (_cursor.isNull(_cursorIndexOfStop)) {
          _tmpStop = null;
        } else {
          _tmpStop = _cursor.getString(_cursorIndexOfStop);
        }
        _item.setStop(_tmpStop);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _item.setLastName(_tmpLastName);
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        _item.setCompanyName(_tmpCompanyName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGeneralListing)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGeneralListing);
        }
        // The converter decides what a NULL or malformed column turns into; an exception it throws
        // leaves this loop, and the finally block still closes the cursor.
        _item.setGeneralListing(converters.parseProperties(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGeneralSeeking)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfGeneralSeeking);
        }
        _item.setGeneralSeeking(converters.parseProperties(_tmp_1));
        final int _tmp_2;
        // Reads the 1 or 0 written by `bind`: 1 gives true, 0 gives false.
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegistered);
        _item.setRegistered((_tmp_2 != 0));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoSender);
        _item.setAutoSender((_tmp_3 != 0));
        final String _tmpCallStatus;
        if (_cursor.isNull(_cursorIndexOfCallStatus)) {
          _tmpCallStatus = null;
        } else {
          _tmpCallStatus = _cursor.getString(_cursorIndexOfCallStatus);
        }
        _item.setCallStatus(_tmpCallStatus);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCreateChance);
        _item.setCreateChance((_tmp_4 != 0));
        final String _tmpChanceName;
        if (_cursor.isNull(_cursorIndexOfChanceName)) {
          _tmpChanceName = null;
        } else {
          _tmpChanceName = _cursor.getString(_cursorIndexOfChanceName);
        }
        _item.setChanceName(_tmpChanceName);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConversationPurpose)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfConversationPurpose);
        }
        _item.setConversationPurpose(converters.parseConversationPurpose(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfContactSource)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfContactSource);
        }
        _item.setContactSource(converters.parseContactSourceDomain(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPinnedListings)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPinnedListings);
        }
        _item.setPinnedListings(converters.parseListings(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPinnedSeekers)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPinnedSeekers);
        }
        _item.setPinnedSeekers(converters.parseSeekers(_tmp_8));
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPinnedChances)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPinnedChances);
        }
        _item.setPinnedChances(converters.parseChances(_tmp_9));
        // Rows are appended in cursor order, so the list order matches the order in which the
        // query returned them.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool; both happen whether
      // the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CallEntity findCall(final String start) {
    // Looks up one record by its `start` value, using the same column mapping as `getCalls`.
    final String _sql = "SELECT * FROM call_table WHERE start=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null `start` binds NULL, which `start=?` never matches, so the method then returns null.
    if (start == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, start);
    }
    // The check runs after binding but before the cursor is opened, so a call from the wrong
    // context fails before the query runs.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfGeneralListing = CursorUtil.getColumnIndexOrThrow(_cursor, "generalListing");
      final int _cursorIndexOfGeneralSeeking = CursorUtil.getColumnIndexOrThrow(_cursor, "generalSeeking");
      final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
      final int _cursorIndexOfAutoSender = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSender");
      final int _cursorIndexOfCallStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "callStatus");
      final int _cursorIndexOfCreateChance = CursorUtil.getColumnIndexOrThrow(_cursor, "createChance");
      final int _cursorIndexOfChanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "chanceName");
      final int _cursorIndexOfConversationPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationPurpose");
      final int _cursorIndexOfContactSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contactSource");
      final int _cursorIndexOfPinnedListings = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedListings");
      final int _cursorIndexOfPinnedSeekers = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedSeekers");
      final int _cursorIndexOfPinnedChances = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedChances");
      final CallEntity _result;
      // Only the first row is read. If none matches, the result is null, and if several rows share
      // the same `start`, the one SQLite returns first is used.
      if (_cursor.moveToFirst()) {
        _result = new CallEntity();
        final String _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getString(_cursorIndexOfStart);
        }
        _result.setStart(_tmpStart);
        final String _tmpStop;
        if (_cursor.isNull(_cursorIndexOfStop)) {
          _tmpStop = null;
        } else {
          _tmpStop = _cursor.getString(_cursorIndexOfStop);
        }
        _result.setStop(_tmpStop);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _result.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _result.setLastName(_tmpLastName);
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        _result.setCompanyName(_tmpCompanyName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGeneralListing)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGeneralListing);
        }
        _result.setGeneralListing(converters.parseProperties(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGeneralSeeking)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfGeneralSeeking);
        }
        _result.setGeneralSeeking(converters.parseProperties(_tmp_1));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegistered);
        _result.setRegistered((_tmp_2 != 0));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoSender);
        _result.setAutoSender((_tmp_3 != 0));
        final String _tmpCallStatus;
        if (_cursor.isNull(_cursorIndexOfCallStatus)) {
          _tmpCallStatus = null;
        } else {
          _tmpCallStatus = _cursor.getString(_cursorIndexOfCallStatus);
        }
        _result.setCallStatus(_tmpCallStatus);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCreateChance);
        _result.setCreateChance((_tmp_4 != 0));
        final String _tmpChanceName;
        if (_cursor.isNull(_cursorIndexOfChanceName)) {
          _tmpChanceName = null;
        } else {
          _tmpChanceName = _cursor.getString(_cursorIndexOfChanceName);
        }
        _result.setChanceName(_tmpChanceName);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConversationPurpose)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfConversationPurpose);
        }
        _result.setConversationPurpose(converters.parseConversationPurpose(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfContactSource)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfContactSource);
        }
        _result.setContactSource(converters.parseContactSourceDomain(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPinnedListings)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPinnedListings);
        }
        _result.setPinnedListings(converters.parseListings(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPinnedSeekers)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPinnedSeekers);
        }
        _result.setPinnedSeekers(converters.parseSeekers(_tmp_8));
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPinnedChances)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPinnedChances);
        }
        _result.setPinnedChances(converters.parseChances(_tmp_9));
      } else {
        _result = null;
      }
      // Callers must handle null, because a missing record is reported as null rather than as an
      // exception.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public io.reactivex.Flowable<List<CallEntity>> observeCallsWithStatus(final String status1, final String status2) {
    // Returns rows whose status equals either argument. Passing the same value twice works like a
    // single filter, and a null argument adds no rows, because `callStatus=NULL` is never true.
    final String _sql = "SELECT * FROM call_table WHERE callStatus=? OR callStatus=?";
    // The arguments are bound once, outside the callable, so every later query run by this stream
    // uses the same two statuses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (status1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, status1);
    }
    if (status2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, status2);
    }
    // Runs the callable when subscribed and again each time Room reports a change to `call_table`.
    // The `false` means the query does not run inside a transaction, and the table array names the
    // only table that triggers a new query.
    return RxRoom.createFlowable(database, false, new String[]{"call_table"}, new Callable<List<CallEntity>>() {
      @Override
      public List<CallEntity> call() {
        // Each query run opens a fresh cursor on the same bound statement and closes it
        // afterwards. The statement itself is kept, because the next change to the table runs it
        // again.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfGeneralListing = CursorUtil.getColumnIndexOrThrow(_cursor, "generalListing");
          final int _cursorIndexOfGeneralSeeking = CursorUtil.getColumnIndexOrThrow(_cursor, "generalSeeking");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfAutoSender = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSender");
          final int _cursorIndexOfCallStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "callStatus");
          final int _cursorIndexOfCreateChance = CursorUtil.getColumnIndexOrThrow(_cursor, "createChance");
          final int _cursorIndexOfChanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "chanceName");
          final int _cursorIndexOfConversationPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationPurpose");
          final int _cursorIndexOfContactSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contactSource");
          final int _cursorIndexOfPinnedListings = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedListings");
          final int _cursorIndexOfPinnedSeekers = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedSeekers");
          final int _cursorIndexOfPinnedChances = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedChances");
          // A new list is built for each query run, so a list already passed downstream is not
          // changed when the table changes later.
          final List<CallEntity> _result = new ArrayList<CallEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallEntity _item;
            _item = new CallEntity();
            final String _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart);
            }
            _item.setStart(_tmpStart);
            final String _tmpStop;
            if (_cursor.isNull(_cursorIndexOfStop)) {
              _tmpStop = null;
            } else {
              _tmpStop = _cursor.getString(_cursorIndexOfStop);
            }
            _item.setStop(_tmpStop);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            _item.setLastName(_tmpLastName);
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            _item.setCompanyName(_tmpCompanyName);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGeneralListing)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGeneralListing);
            }
            _item.setGeneralListing(converters.parseProperties(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGeneralSeeking)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGeneralSeeking);
            }
            _item.setGeneralSeeking(converters.parseProperties(_tmp_1));
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRegistered);
            _item.setRegistered((_tmp_2 != 0));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAutoSender);
            _item.setAutoSender((_tmp_3 != 0));
            final String _tmpCallStatus;
            if (_cursor.isNull(_cursorIndexOfCallStatus)) {
              _tmpCallStatus = null;
            } else {
              _tmpCallStatus = _cursor.getString(_cursorIndexOfCallStatus);
            }
            _item.setCallStatus(_tmpCallStatus);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCreateChance);
            _item.setCreateChance((_tmp_4 != 0));
            final String _tmpChanceName;
            if (_cursor.isNull(_cursorIndexOfChanceName)) {
              _tmpChanceName = null;
            } else {
              _tmpChanceName = _cursor.getString(_cursorIndexOfChanceName);
            }
            _item.setChanceName(_tmpChanceName);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConversationPurpose)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfConversationPurpose);
            }
            // The converters are the same ones the insert used, so a structured field written by
            // `insertCall` is parsed here with its matching converter.
            _item.setConversationPurpose(converters.parseConversationPurpose(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfContactSource)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfContactSource);
            }
            _item.setContactSource(converters.parseContactSourceDomain(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfPinnedListings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfPinnedListings);
            }
            _item.setPinnedListings(converters.parseListings(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPinnedSeekers)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPinnedSeekers);
            }
            _item.setPinnedSeekers(converters.parseSeekers(_tmp_8));
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPinnedChances)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPinnedChances);
            }
            _item.setPinnedChances(converters.parseChances(_tmp_9));
            _result.add(_item);
          }
          // Returns the full matching set each time, not only the rows that changed since the last
          // run.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query stays bound for the lifetime of the stream and is released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Flowable<Integer> observeCallCount(final String status) {
    // `COUNT(callStatus)` counts only rows whose status is non-null and equal to the argument. An
    // aggregate without GROUP BY always returns exactly one row, so when nothing matches the count
    // is 0, not an empty result.
    final String _sql = "SELECT COUNT(callStatus) FROM call_table WHERE callStatus=?";
    // Bound once, like the list observer above, so every query run by this stream counts the same
    // status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (status == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, status);
    }
    // Emits a new count after each change to `call_table` made through this database, including
    // inserts, deletes and status updates made by the methods above.
    return RxRoom.createFlowable(database, false, new String[]{"call_table"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 holds the count, the only column the query returns.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once the callable itself is no longer reachable, since
        // every query run of the stream needs it.
        _statement.release();
      }
    });
  }

  /**
   * Lists no converter classes; the one converter this class uses is created directly in its field
   * initializer, not supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
