package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState;

/**
 * Room data access for conversation_synchronization_data: one row per conversation start, with
 * its synchronization state (stored by enum name) and its parsed call log (stored as JSON in
 * data).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationSynchronizationDaoImpl implements ConversationSynchronizationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationSynchronizationDataEntity> __insertionAdapterOfConversationSynchronizationDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpTo;

  private final GsonConverters __converters = new GsonConverters();

  public ConversationSynchronizationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationSynchronizationDataEntity = new EntityInsertionAdapter<ConversationSynchronizationDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_synchronization_data` (`conversation_started_at`,`phone_number`,`synchronization_state`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationSynchronizationDataEntity value) {
        stmt.bindString(1, value.getConversationStartedAt());
        stmt.bindString(2, value.getPhoneNumber());
        stmt.bindString(3, value.getSynchronizationState().name());
        final String _tmp = __converters.parsedCallLogToJson(value.getCallLog());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Inclusive bound, compared as text.
        return "DELETE FROM conversation_synchronization_data WHERE conversation_started_at <= ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertConversationSynchronizationData(final List<ConversationSynchronizationDataEntity> conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationSynchronizationDataEntity.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversationSynchronizationData(final ConversationSynchronizationDataEntity conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationSynchronizationDataEntity.insert(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed.
  @Override
  public int deleteConversationSynchronizationDataStartedUpTo(final String conversationStartedAt) {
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

  @Override
  public List<ConversationSynchronizationDataEntity> getConversationSynchronizationData(final SynchronizationState synchronizationState) {
    final RoomSQLiteQuery _statement = byState(synchronizationState);
    __db.assertNotSuspendingTransaction();
    try {
      return readEntities(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public ConversationSynchronizationDataEntity findConversationSynchronizationData(final String conversationStartedAt,
      final String phoneNumber) {
    final String _sql = "SELECT * FROM conversation_synchronization_data WHERE conversation_started_at = ? AND phone_number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (conversationStartedAt == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationStartedAt);
    }
    if (phoneNumber == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, phoneNumber);
    }
    __db.assertNotSuspendingTransaction();
    try {
      final List<ConversationSynchronizationDataEntity> _rows = readEntities(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _statement.release();
    }
  }

  // Emits the rows in the given state again whenever the table changes.
  @Override
  public Flowable<List<ConversationSynchronizationDataEntity>> observeConversationSynchronizationData(
      final SynchronizationState synchronizationState) {
    final RoomSQLiteQuery _statement = byState(synchronizationState);
    return RxRoom.createFlowable(__db, false, new String[]{"conversation_synchronization_data"}, new Callable<List<ConversationSynchronizationDataEntity>>() {
      @Override
      public List<ConversationSynchronizationDataEntity> call() throws Exception {
        return readEntities(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private RoomSQLiteQuery byState(final SynchronizationState synchronizationState) {
    final String _sql = "SELECT * FROM conversation_synchronization_data WHERE synchronization_state LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (synchronizationState == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, synchronizationState.name());
    }
    return _statement;
  }

  private List<ConversationSynchronizationDataEntity> readEntities(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_started_at");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfSynchronizationState = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronization_state");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ConversationSynchronizationDataEntity> _result = new ArrayList<ConversationSynchronizationDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ConversationSynchronizationDataEntity(
            _cursor.getString(_cursorIndexOfConversationStartedAt),
            _cursor.getString(_cursorIndexOfPhoneNumber),
            SynchronizationState.valueOf(_cursor.getString(_cursorIndexOfSynchronizationState)),
            __converters.parseParsedCallLog(_cursor.getString(_cursorIndexOfData))));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
