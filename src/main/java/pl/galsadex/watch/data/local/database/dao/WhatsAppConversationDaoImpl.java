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

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.WhatsAppConversationEntity;

/**
 * Room data access for whats_app_conversation, the WhatsApp calls seen by the app, keyed by their
 * start time. conversation_type goes through the same converter pair as reminder_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WhatsAppConversationDaoImpl implements WhatsAppConversationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WhatsAppConversationEntity> __insertionAdapterOfWhatsAppConversationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpTo;

  private final GsonConverters __converters = new GsonConverters();

  public WhatsAppConversationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWhatsAppConversationEntity = new EntityInsertionAdapter<WhatsAppConversationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `whats_app_conversation` (`conversation_started_at`,`conversation_ended_at`,`conversation_type`,`phone_number`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhatsAppConversationEntity value) {
        stmt.bindString(1, value.getConversationStartedAt());
        stmt.bindString(2, value.getConversationEndedAt());
        final String _tmp = __converters.conversationTypeToJson(value.getConversationType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindString(4, value.getPhoneNumber());
      }
    };
    this.__preparedStmtOfDeleteUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Inclusive bound, compared as text.
        return "DELETE FROM whats_app_conversation WHERE conversation_started_at <= ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<WhatsAppConversationEntity> getWhatsAppConversations() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM whats_app_conversation", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_started_at");
      final int _cursorIndexOfConversationEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_ended_at");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final List<WhatsAppConversationEntity> _result = new ArrayList<WhatsAppConversationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WhatsAppConversationEntity(_cursor.getString(_cursorIndexOfConversationStartedAt),
            _cursor.getString(_cursorIndexOfConversationEndedAt),
            __converters.parseConversationType(_cursor.getString(_cursorIndexOfConversationType)),
            _cursor.getString(_cursorIndexOfPhoneNumber)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertWhatsAppConversation(final WhatsAppConversationEntity whatsAppConversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWhatsAppConversationEntity.insert(whatsAppConversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed.
  @Override
  public int deleteWhatsAppConversationsStartedUpTo(final String conversationStartedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpTo.acquire();
    if (conversationStartedAt == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, conversationStartedAt);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpTo.release(_stmt);
    }
  }
}
