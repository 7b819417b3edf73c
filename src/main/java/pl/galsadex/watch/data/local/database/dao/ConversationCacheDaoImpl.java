/*
 * Caches conversation records in conversation_cache, where lookup and deletion use the pair of
 * start time and phone number. On write, a GsonConverters instance owned by this class turns the
 * Interlocutor and AdditionalContent objects into JSON text stored in text columns. On read, the
 * same instance parses them back. Each write runs in its own transaction, and each read returns
 * the first matching row or null.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.ConversationCacheEntity;
import pl.galsadex.watch.domain.model.v2.conversation.AdditionalContent;
import pl.galsadex.watch.domain.model.v2.conversation.Interlocutor;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationCacheDaoImpl implements ConversationCacheDao {
  private final RoomDatabase __db;

  // Writes all four columns with INSERT OR REPLACE, so a row that conflicts on a unique key is
  // overwritten.
  private final EntityInsertionAdapter<ConversationCacheEntity> __insertionAdapterOfConversationCacheEntity;

  // Created here and shared by the insertion adapter and findConversationCache, converting JSON in
  // both directions.
  private final GsonConverters converters = new GsonConverters();

  // DELETE matching both key columns, used by deleteConversationCache.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ConversationCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationCacheEntity = new EntityInsertionAdapter<ConversationCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_cache` (`conversation_started_at`,`phone_number`,`interlocutor`,`additional_content`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationCacheEntity value) {
        if (value.getConversationStartedAt() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConversationStartedAt());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneNumber());
        }
        final String _tmp;
        // A null JSON result is stored as NULL; otherwise the JSON text itself is stored.
        _tmp = converters.interlocutorToJson(value.getInterlocutor());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converters.additionalContentToJson(value.getAdditionalContent());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversation_cache WHERE conversation_started_at =? AND phone_number =?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the first row matching both values, or null when there is none; because = NULL never
  // holds in SQL, a null argument finds nothing.
  @Override
  public ConversationCacheEntity findConversationCache(String conversationStartedAt,
      String phoneNumber) {
    final String _sql = "SELECT * FROM conversation_cache WHERE conversation_started_at =? AND phone_number =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (conversationStartedAt == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationStartedAt);
    }
    _argIndex = 2;
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_started_at");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfInterlocutor = CursorUtil.getColumnIndexOrThrow(_cursor, "interlocutor");
      final int _cursorIndexOfAdditionalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_content");
      final ConversationCacheEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpConversationStartedAt;
        if (_cursor.isNull(_cursorIndexOfConversationStartedAt)) {
          _tmpConversationStartedAt = null;
        } else {
          _tmpConversationStartedAt = _cursor.getString(_cursorIndexOfConversationStartedAt);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final Interlocutor _tmpInterlocutor;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfInterlocutor)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfInterlocutor);
        }
        // The text, which may be null, is handed to the converter as it is, and whatever the
        // converter returns goes straight into the entity.
        _tmpInterlocutor = converters.parseInterlocutor(_tmp);
        final AdditionalContent _tmpAdditionalContent;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAdditionalContent)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalContent);
        }
        _tmpAdditionalContent = converters.parseAdditionalContent(_tmp_1);
        // The constructor arguments go in the order started-at, phone, interlocutor, additional
        // content.
        _result = new ConversationCacheEntity(_tmpConversationStartedAt,_tmpPhoneNumber,_tmpInterlocutor,_tmpAdditionalContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes rows matching both the start time and the phone number. Binding happens before the
  // transaction opens, and the shared statement is released only after the transaction ends.
  @Override
  public void deleteConversationCache(String conversationStartedAt, String phoneNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (conversationStartedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationStartedAt);
    }
    _argIndex = 2;
    if (phoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phoneNumber);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Serialises and writes the entity within a transaction, so a failure while converting or
  // inserting leaves the table unchanged.
  @Override
  public void insertConversationCache(final ConversationCacheEntity conversationCacheEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationCacheEntity.insert(conversationCacheEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
