/*
 * Stores and reads call records in the sim_card_calls table, where conversation_started_at is the
 * value every lookup and delete matches on. An insertion adapter writes whole rows with INSERT OR
 * REPLACE. Reusable shared statements hold the delete queries, and the constructor builds them
 * once. deleteSimCardCallsStartedUpTo and insertSimCardCall each run in their own transaction, and
 * findSimCardCall returns the first row with an exact start value, or null.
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

import java.util.Collections;
import java.util.List;

import pl.galsadex.watch.data.local.database.entity.SimCardCallDataEntity;

public final class SimCardCallDaoImpl implements SimCardCallDao {
    /**
     * Deletes by entity. It binds only the entity's start value into a DELETE that matches on
     * conversation_started_at.
     */
    private final EntityDeletionOrUpdateAdapter<SimCardCallDataEntity> deleteAdapter;
    private final SharedSQLiteStatement deleteAllAdapter;
    /**
     * Prepared once and reused: acquire hands out the compiled statement, and release must return
     * it after each use.
     */
    private final SharedSQLiteStatement deleteBeforeAdapter;
    private final SharedSQLiteStatement deleteByStartedAtAdapter;
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SimCardCallDataEntity> insertAdapter;

    public SimCardCallDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SimCardCallDataEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, SimCardCallDataEntity entity) {
                // Bind indexes follow the column list in createQuery: start value 1, phone number
                // 2, subscription id 3, display name 4. Null strings are bound as SQL NULL.
                if (entity.getConversationStartedAt() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getConversationStartedAt());
                }
                if (entity.getPhoneNumber() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getPhoneNumber());
                }
                // The int subscription id is widened to a long for binding.
                stmt.bindLong(3, entity.getSimCardSubscriptionId());
                if (entity.getSimCardDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getSimCardDisplayName());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that inserting a row which breaks a uniqueness constraint
                // replaces the existing row instead of failing.
                return "INSERT OR REPLACE INTO `sim_card_calls` (`conversation_started_at`,`phone_number`,`sim_card_subscription_id`,`sim_card_display_name`) VALUES (?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SimCardCallDataEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, SimCardCallDataEntity entity) {
                // Only the key column is bound, because the DELETE below has a single placeholder.
                if (entity.getConversationStartedAt() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getConversationStartedAt());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `sim_card_calls` WHERE `conversation_started_at` = ?";
            }
        };
        this.deleteByStartedAtAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sim_card_calls WHERE conversation_started_at =?";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sim_card_calls";
            }
        };
        this.deleteBeforeAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row whose start value is less than or equal to the bound cutoff. A
                // NULL cutoff matches no rows, since comparisons with NULL are never true.
                return "DELETE from sim_card_calls where conversation_started_at <= ?";
            }
        };
    }

    @Override
    public int deleteSimCardCallsStartedUpTo(String conversationStartedAt) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, which must be handed back through release in the
        // finally block.
        SupportSQLiteStatement _stmt = this.deleteBeforeAdapter.acquire();
        if (conversationStartedAt == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, conversationStartedAt);
        }
        // The delete runs in its own transaction. An exception skips setTransactionSuccessful, and
        // endTransaction then rolls the delete back.
        this.database.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after the transaction ends, on both success and failure.
            this.deleteBeforeAdapter.release(_stmt);
        }
        // Number of rows deleted, which is 0 when no start value is at or below the cutoff.
        return _result;
    }

    @Override
    public void insertSimCardCall(SimCardCallDataEntity simCardCallDataEntity) {
        this.database.assertNotSuspendingTransaction();
        // The insert is wrapped in a transaction, so a failed insert leaves the table unchanged.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(simCardCallDataEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public SimCardCallDataEntity findSimCardCall(String conversationStartedAt) {
        String _tmpPhoneNumber;
        // One bind argument. Passing a null start value binds NULL, and `= NULL` matches no row,
        // so the result is null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sim_card_calls WHERE conversation_started_at =?", 1);
        if (conversationStartedAt == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationStartedAt);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfConversationStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_started_at");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            int _cursorIndexOfSimCardSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_card_subscription_id");
            int _cursorIndexOfSimCardDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_card_display_name");
            SimCardCallDataEntity _result = null;
            // Only the first matching row is mapped. With no match, _result stays null.
            if (_cursor.moveToFirst()) {
                String string = null;
                String _tmpConversationStartedAt;
                if (_cursor.isNull(_cursorIndexOfConversationStartedAt)) {
                    _tmpConversationStartedAt = null;
                } else {
                    _tmpConversationStartedAt = _cursor.getString(_cursorIndexOfConversationStartedAt);
                }
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                int _tmpSimCardSubscriptionId = _cursor.getInt(_cursorIndexOfSimCardSubscriptionId);
                if (!_cursor.isNull(_cursorIndexOfSimCardDisplayName)) {
                    string = _cursor.getString(_cursorIndexOfSimCardDisplayName);
                }
                // Arguments follow the entity constructor order: start value, phone number,
                // subscription id, display name.
                _result = new SimCardCallDataEntity(_tmpConversationStartedAt, _tmpPhoneNumber, _tmpSimCardSubscriptionId, string);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no required converter classes for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
