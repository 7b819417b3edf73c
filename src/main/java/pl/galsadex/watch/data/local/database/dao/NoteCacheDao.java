/*
 * Stores notes in note_cache_table and reads them back, converting the structured fields to and
 * from JSON text through one GsonConverters instance. insertNote writes a whole NoteCache with
 * INSERT OR REPLACE inside a transaction. getNotes maps every row back to a NoteCache, and
 * deleteNote removes the rows whose start column equals a given string. Plain text fields are
 * stored as nullable TEXT, the two booleans as 1 or 0, and converted fields as the converter's
 * output string, with a null output stored as NULL.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.NoteCache;

public final class NoteCacheDao implements NoteDao {
  /**
   * Database behind every statement, transaction and query in this class; the adapter and the
   * shared DELETE are built on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one NoteCache; its bind method fills the 19 placeholders in the exact order of the
   * INSERT column list.
   */
  private final EntityInsertionAdapter<NoteCache> __insertionAdapterOfNoteCache;

  /**
   * Both bind and getNotes use this one instance. JSON written for a field is parsed back by the
   * matching method, such as listingsToJson with parseListings or seekersToJson with parseSeekers.
   */
  private final GsonConverters converters = new GsonConverters();

  /**
   * Reusable DELETE keyed on the start column; deleteNote pairs its acquire() with a release() in
   * finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNote;

  public NoteCacheDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteCache = new EntityInsertionAdapter<NoteCache>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key is replaced instead of rejected, so writing a note
        // whose key is already stored overwrites the stored copy.
        return "INSERT OR REPLACE INTO `note_cache_table` (`phoneNumber`,`start`,`firstName`,`lastName`,`companyName`,`email`,`note`,`conversationPurpose`,`pinnedListings`,`pinnedSeekers`,`specificSeekingList`,`specificListingList`,`generalListing`,`generalSeeking`,`createContact`,`createChance`,`chanceName`,`pinnedChances`,`contactSource`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final NoteCache value) {
        // Fields 1 to 7 are plain nullable strings. Each one binds NULL when absent, so bindString
        // is never given null.
        if (value.getPhoneNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPhoneNumber());
        }
        if (value.getStart() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getStart());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLastName());
        }
        if (value.getCompanyName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCompanyName());
        }
        if (value.getEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEmail());
        }
        if (value.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getNote());
        }
        // From here, structured fields pass through a converter first. The null check applies to
        // the converter's result, so any field whose conversion yields null is stored as NULL.
        final String _tmp;
        _tmp = converters.conversationPurposeToJson(value.getConversationPurpose());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1;
        // Pinned and specific listings share one converter, as do the two seeker lists and the two
        // general fields. Each pair is therefore stored in the same JSON shape and parsed by the
        // same method.
        _tmp_1 = converters.listingsToJson(value.getPinnedListings());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = converters.seekersToJson(value.getPinnedSeekers());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = converters.seekersToJson(value.getSpecificSeekingList());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = converters.listingsToJson(value.getSpecificListingList());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = converters.propertiesToJson(value.getGeneralListing());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = converters.propertiesToJson(value.getGeneralSeeking());
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_6);
        }
        // createContact and createChance are bound as 1 or 0 with no NULL branch; getNotes turns
        // any non-zero value back into true.
        final int _tmp_7;
        _tmp_7 = value.getCreateContact() ? 1 : 0;
        statement.bindLong(15, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getCreateChance() ? 1 : 0;
        statement.bindLong(16, _tmp_8);
        if (value.getChanceName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getChanceName());
        }
        final String _tmp_9;
        // Fields 18 and 19 follow the same pattern: convert first, then bind NULL if the result is
        // null.
        _tmp_9 = converters.chancesToJson(value.getPinnedChances());
        if (_tmp_9 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = converters.contactSourceDomainToJson(value.getContactSource());
        if (_tmp_10 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_10);
        }
      }
    };
    this.__preparedStmtOfDeleteNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose start equals the bound argument exactly; rows with other start
        // values stay.
        final String _query = "DELETE FROM note_cache_table WHERE start=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_cache_table";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE note_cache_table SET start=? WHERE start=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; the JSON conversions in this class call the converters field directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns every row as a NoteCache, in whatever order SELECT * yields, since there is no ORDER
   * BY. An empty table gives an empty list, not null.
   */
  @Override
  public List<NoteCache> getNotes() {
    final String _sql = "SELECT * FROM note_cache_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfConversationPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationPurpose");
      final int _cursorIndexOfPinnedListings = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedListings");
      final int _cursorIndexOfPinnedSeekers = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedSeekers");
      final int _cursorIndexOfSpecificSeekingList = CursorUtil.getColumnIndexOrThrow(_cursor, "specificSeekingList");
      final int _cursorIndexOfSpecificListingList = CursorUtil.getColumnIndexOrThrow(_cursor, "specificListingList");
      final int _cursorIndexOfGeneralListing = CursorUtil.getColumnIndexOrThrow(_cursor, "generalListing");
      final int _cursorIndexOfGeneralSeeking = CursorUtil.getColumnIndexOrThrow(_cursor, "generalSeeking");
      final int _cursorIndexOfCreateContact = CursorUtil.getColumnIndexOrThrow(_cursor, "createContact");
      final int _cursorIndexOfCreateChance = CursorUtil.getColumnIndexOrThrow(_cursor, "createChance");
      final int _cursorIndexOfChanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "chanceName");
      final int _cursorIndexOfPinnedChances = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedChances");
      final int _cursorIndexOfContactSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contactSource");
      // getCount() sizes the list up front; the loop adds exactly one item per row.
      final List<NoteCache> _result = new ArrayList<NoteCache>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext() lands on row one and the
      // loop stops after the last.
      while(_cursor.moveToNext()) {
        final NoteCache _item;
        // Each row gets a new NoteCache filled through setters, and all 19 columns are set once
        // per row.
        _item = new NoteCache();
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getString(_cursorIndexOfStart);
        }
        _item.setStart(_tmpStart);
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
        // Converted columns are read as raw text, with NULL becoming null, and then handed to the
        // matching parse method, which decides what a null string becomes.
        final String _tmpConversationPurpose;
        if (_cursor.isNull(_cursorIndexOfConversationPurpose)) {
          _tmpConversationPurpose = null;
        } else {
          _tmpConversationPurpose = _cursor.getString(_cursorIndexOfConversationPurpose);
        }
        _item.setConversationPurpose(converters.parseConversationPurpose(_tmpConversationPurpose));
        final String _tmpPinnedListings;
        if (_cursor.isNull(_cursorIndexOfPinnedListings)) {
          _tmpPinnedListings = null;
        } else {
          _tmpPinnedListings = _cursor.getString(_cursorIndexOfPinnedListings);
        }
        _item.setPinnedListings(converters.parseListings(_tmpPinnedListings));
        final String _tmpPinnedSeekers;
        if (_cursor.isNull(_cursorIndexOfPinnedSeekers)) {
          _tmpPinnedSeekers = null;
        } else {
          _tmpPinnedSeekers = _cursor.getString(_cursorIndexOfPinnedSeekers);
        }
        _item.setPinnedSeekers(converters.parseSeekers(_tmpPinnedSeekers));
        final String _tmpSpecificSeekingList;
        if (_cursor.isNull(_cursorIndexOfSpecificSeekingList)) {
          _tmpSpecificSeekingList = null;
        } else {
          _tmpSpecificSeekingList = _cursor.getString(_cursorIndexOfSpecificSeekingList);
        }
        _item.setSpecificSeekingList(converters.parseSeekers(_tmpSpecificSeekingList));
        final String _tmpSpecificListingList;
        if (_cursor.isNull(_cursorIndexOfSpecificListingList)) {
          _tmpSpecificListingList = null;
        } else {
          _tmpSpecificListingList = _cursor.getString(_cursorIndexOfSpecificListingList);
        }
        _item.setSpecificListingList(converters.parseListings(_tmpSpecificListingList));
        final String _tmpGeneralListing;
        if (_cursor.isNull(_cursorIndexOfGeneralListing)) {
          _tmpGeneralListing = null;
        } else {
          _tmpGeneralListing = _cursor.getString(_cursorIndexOfGeneralListing);
        }
        _item.setGeneralListing(converters.parseProperties(_tmpGeneralListing));
        final String _tmpGeneralSeeking;
        if (_cursor.isNull(_cursorIndexOfGeneralSeeking)) {
          _tmpGeneralSeeking = null;
        } else {
          _tmpGeneralSeeking = _cursor.getString(_cursorIndexOfGeneralSeeking);
        }
        _item.setGeneralSeeking(converters.parseProperties(_tmpGeneralSeeking));
        final boolean _tmpCreateContact;
        final int _tmp;
        // There is no NULL check here. The integer is read directly, 0 gives false, and 1 or any
        // other non-zero value gives true; createChance is read the same way.
        _tmp = _cursor.getInt(_cursorIndexOfCreateContact);
        _tmpCreateContact = _tmp != 0;
        _item.setCreateContact(_tmpCreateContact);
        final boolean _tmpCreateChance;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCreateChance);
        _tmpCreateChance = _tmp_1 != 0;
        _item.setCreateChance(_tmpCreateChance);
        final String _tmpChanceName;
        if (_cursor.isNull(_cursorIndexOfChanceName)) {
          _tmpChanceName = null;
        } else {
          _tmpChanceName = _cursor.getString(_cursorIndexOfChanceName);
        }
        _item.setChanceName(_tmpChanceName);
        final String _tmpPinnedChances;
        if (_cursor.isNull(_cursorIndexOfPinnedChances)) {
          _tmpPinnedChances = null;
        } else {
          _tmpPinnedChances = _cursor.getString(_cursorIndexOfPinnedChances);
        }
        _item.setPinnedChances(converters.parseChances(_tmpPinnedChances));
        final String _tmpContactSource;
        if (_cursor.isNull(_cursorIndexOfContactSource)) {
          _tmpContactSource = null;
        } else {
          _tmpContactSource = _cursor.getString(_cursorIndexOfContactSource);
        }
        _item.setContactSource(converters.parseContactSourceDomain(_tmpContactSource));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the adapter's insert in its own transaction. The adapter acquires and releases its own
   * statement, so only the transaction is closed here.
   */
  @Override
  public void insertNote(final NoteCache note) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfNoteCache.insert(note);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * A null start binds NULL, and start=NULL is never true in SQL, so that call deletes nothing but
   * still commits the empty transaction.
   */
  @Override
  public void deleteNote(String start) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteNote.acquire();
    int _argIndex = 1;
    if (start == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, start);
    }
    this.__db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only when executeUpdateDelete() returns without throwing. endTransaction() and release(_stmt) run on every path.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteNote.release(_stmt);
    }
  }
}
