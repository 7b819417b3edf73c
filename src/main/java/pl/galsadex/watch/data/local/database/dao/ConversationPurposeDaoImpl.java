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

import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity;

/**
 * Room data access for conversation_purpose, the cached dictionary of conversation purposes keyed
 * by id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationPurposeDaoImpl implements ConversationPurposeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationPurposeEntity> __insertionAdapterOfConversationPurposeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversationPurposes;

  public ConversationPurposeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationPurposeEntity = new EntityInsertionAdapter<ConversationPurposeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_purpose` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationPurposeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
      }
    };
    this.__preparedStmtOfDeleteConversationPurposes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM conversation_purpose";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ConversationPurposeEntity> getConversationPurposes() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM conversation_purpose", 0);
    return readConversationPurposes(_statement);
  }

  // The whole list is written in one transaction, so a failure saves none of it.
  @Override
  public void insertConversationPurposes(final List<ConversationPurposeEntity> conversationPurpose) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationPurposeEntity.insert(conversationPurpose);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConversationPurposes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversationPurposes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConversationPurposes.release(_stmt);
    }
  }

  // A null purposeId binds NULL, which matches nothing, so the result is null.
  @Override
  public ConversationPurposeEntity findConversationPurpose(final Integer purposeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM conversation_purpose WHERE id = ? LIMIT 1", 1);
    if (purposeId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, purposeId);
    }
    final List<ConversationPurposeEntity> _rows = readConversationPurposes(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // Runs the query once and releases it.
  private List<ConversationPurposeEntity> readConversationPurposes(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<ConversationPurposeEntity> _result = new ArrayList<ConversationPurposeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ConversationPurposeEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
