/*
 * Reads and writes the single-table remote configuration through Room, with one insertion adapter
 * for writes and three readers that run the same SELECT * query and rebuild a RemoteConfigEntity
 * from the first row. List, ContactSource list, TrackedTime and Seconds values pass through one
 * shared GsonConverters instance: they become JSON text on the way in and are parsed back on the
 * way out. Booleans are stored as 0/1 integers. loadRemoteConfig and loadCurrentRemoteConfig read
 * once on the calling thread. observeRemoteConfig wraps the same read in a Callable that RxRoom
 * runs again whenever remote_config is reported changed, and every reader yields null for an empty
 * table.
 */
package pl.galsadex.watch.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.galsadex.watch.data.local.database.converter.GsonConverters;
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity;
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource;
import pl.galsadex.watch.domain.model.remoteconfig.TrackedTime;
import pl.galsadex.watch.domain.model.time.Seconds;

public final class RemoteConfigDaoImpl implements RemoteConfigDao {
    /**
     * Shared by the insert adapter and all three readers, so text written by the *ToJson methods
     * is read back by the matching parse* methods of the same converter class.
     */
    private final GsonConverters converters = new GsonConverters();
    private final RoomDatabase database;
    /**
     * Built once in the constructor. It compiles the statement from createQuery and fills it for
     * each entity through bind.
     */
    private final EntityInsertionAdapter<RemoteConfigEntity> insertAdapter;

    public RemoteConfigDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous adapter reads the converters field of the enclosing instance; field
        // initializers run before the constructor body, so converters is already set by the time
        // bind can be called.
        this.insertAdapter = new EntityInsertionAdapter<RemoteConfigEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, RemoteConfigEntity entity) {
                // Bind indexes are 1-based and must line up with the column list in createQuery:
                // id is 1, coworkers 2, the eight flags 3 to 10, and so on up to trade at 18.
                // Reordering either side silently stores values in the wrong columns.
                stmt.bindLong(1, entity.getId());
                // A null JSON result is bound as SQL NULL rather than as text; the readers turn a
                // NULL column back into a null argument for parseStrings, so the round trip keeps
                // null.
                String coworkers = converters.stringsToJson(entity.getCoworkers());
                if (coworkers == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, coworkers);
                }
                // Each flag is stored as 1 for true and 0 for false; the readers treat any
                // non-zero integer as true.
                stmt.bindLong(3, entity.isContactSourceEnabled() ? 1L : 0L);
                stmt.bindLong(4, entity.isCreateChanceEnabled() ? 1L : 0L);
                stmt.bindLong(5, entity.isCreateListingEnabled() ? 1L : 0L);
                stmt.bindLong(6, entity.isCreateSeekerEnabled() ? 1L : 0L);
                stmt.bindLong(7, entity.isLocationModuleEnabled() ? 1L : 0L);
                stmt.bindLong(8, entity.isSearchChanceEnabled() ? 1L : 0L);
                stmt.bindLong(9, entity.isSearchListingEnabled() ? 1L : 0L);
                stmt.bindLong(10, entity.isSearchSeekerEnabled() ? 1L : 0L);
                // The timestamp is stored as a raw long with no conversion, and it is read back
                // with getLong.
                stmt.bindLong(11, entity.getPurposeTimestamp());
                // Contact sources and tracked days go through different converter methods,
                // although both end up as JSON text in a text column.
                String sources = converters.contactSourcesToJson(entity.getSources());
                if (sources == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, sources);
                }
                String trackedDaysOfWeek = converters.stringsToJson(entity.getTrackedDaysOfWeek());
                if (trackedDaysOfWeek == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, trackedDaysOfWeek);
                }
                String trackedTime = converters.trackedTimeToJson(entity.getTrackedTime());
                if (trackedTime == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, trackedTime);
                }
                // The tracker config date is plain text and bypasses the converters; a null value
                // becomes SQL NULL.
                if (entity.getTrackerConfigDate() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getTrackerConfigDate());
                }
                // This flag uses the same 1/0 encoding as the others, even though its getter lacks
                // the is prefix.
                stmt.bindLong(16, entity.getTrackerDisablePrivateRegister() ? 1L : 0L);
                // The read timeout is serialized as JSON text, not as a number, so the readers
                // parse it back through parseSeconds.
                String trackerReadTimeout = converters.secondsToJson(entity.getTrackerReadTimeout());
                if (trackerReadTimeout == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, trackerReadTimeout);
                }
                if (entity.getTrade() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.getTrade());
                }
            }

            @Override
            public String createQuery() {
                // Eighteen placeholders match bind indexes 1 to 18. OR REPLACE means that a row
                // breaking a uniqueness constraint deletes the conflicting row and inserts the new
                // one, instead of the insert failing.
                return "INSERT OR REPLACE INTO `remote_config` (`id`,`coworkers`,`is_contact_source_enabled`,`is_create_chance_enabled`,`is_create_listing_enabled`,`is_create_seeker_enabled`,`is_location_module_enabled`,`is_search_chance_enabled`,`is_search_listing_enabled`,`is_search_seeker_enabled`,`purpose_timestamp`,`sources`,`tracked_days_of_week`,`tracked_time`,`tracker_config_date`,`tracker_disable_private_register`,`tracker_read_timeout`,`trade`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void saveRemoteConfig(RemoteConfigEntity config) {
        // Blocks this synchronous call while a suspending transaction is open on the database,
        // where a blocking write would not join that transaction.
        this.database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped, and endTransaction in the finally block rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(config);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public RemoteConfigEntity loadRemoteConfig() {
        RemoteConfigEntity _result;
        // Takes a query with zero bind arguments from Room's pool; it is handed back by release in
        // the finally block, even when reading fails.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM remote_config", 0);
        this.database.assertNotSuspendingTransaction();
        // The false flag asks for the cursor without first copying it into memory, and null passes
        // no cancellation signal. That is why the cursor has to be closed in the finally block.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on the order in which
            // SELECT * returns them. A renamed or missing column throws here before any row is
            // read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCoworkers = CursorUtil.getColumnIndexOrThrow(_cursor, "coworkers");
            int _cursorIndexOfIsContactSourceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contact_source_enabled");
            int _cursorIndexOfIsCreateChanceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_chance_enabled");
            int _cursorIndexOfIsCreateListingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_listing_enabled");
            int _cursorIndexOfIsCreateSeekerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_seeker_enabled");
            int _cursorIndexOfIsLocationModuleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location_module_enabled");
            int _cursorIndexOfIsSearchChanceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_chance_enabled");
            int _cursorIndexOfIsSearchListingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_listing_enabled");
            int _cursorIndexOfIsSearchSeekerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_seeker_enabled");
            int _cursorIndexOfPurposeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose_timestamp");
            int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
            int _cursorIndexOfTrackedDaysOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked_days_of_week");
            int _cursorIndexOfTrackedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked_time");
            int _cursorIndexOfTrackerConfigDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_config_date");
            int _cursorIndexOfTrackerDisablePrivateRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_disable_private_register");
            int _cursorIndexOfTrackerReadTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_read_timeout");
            int _cursorIndexOfTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "trade");
            // Only the first row is mapped and any further rows are ignored. When the table has no
            // rows the method returns null.
            if (_cursor.moveToFirst()) {
                // Holds tracker_config_date and stays null when that column is NULL, matching how
                // bind writes a null date.
                String string = null;
                int id = _cursor.getInt(_cursorIndexOfId);
                // Each JSON column is checked with isNull first, so a NULL reaches the converter
                // as a null argument.
                List<String> parseStrings = this.converters.parseStrings(_cursor.isNull(_cursorIndexOfCoworkers) ? null : _cursor.getString(_cursorIndexOfCoworkers));
                // Non-zero means true: a stored 1 gives true and 0 gives false.
                boolean isContactSourceEnabled = _cursor.getInt(_cursorIndexOfIsContactSourceEnabled) != 0;
                boolean isCreateChanceEnabled = _cursor.getInt(_cursorIndexOfIsCreateChanceEnabled) != 0;
                boolean isCreateListingEnabled = _cursor.getInt(_cursorIndexOfIsCreateListingEnabled) != 0;
                boolean isCreateSeekerEnabled = _cursor.getInt(_cursorIndexOfIsCreateSeekerEnabled) != 0;
                boolean isLocationModuleEnabled = _cursor.getInt(_cursorIndexOfIsLocationModuleEnabled) != 0;
                boolean isSearchChanceEnabled = _cursor.getInt(_cursorIndexOfIsSearchChanceEnabled) != 0;
                boolean isSearchListingEnabled = _cursor.getInt(_cursorIndexOfIsSearchListingEnabled) != 0;
                boolean isSearchSeekerEnabled = _cursor.getInt(_cursorIndexOfIsSearchSeekerEnabled) != 0;
                long purposeTimestamp = _cursor.getLong(_cursorIndexOfPurposeTimestamp);
                // Parses the sources column back into ContactSource objects with the converter
                // that wrote it.
                List<ContactSource> parseContactSources = this.converters.parseContactSources(_cursor.isNull(_cursorIndexOfSources) ? null : _cursor.getString(_cursorIndexOfSources));
                List<String> parseStrings2 = this.converters.parseStrings(_cursor.isNull(_cursorIndexOfTrackedDaysOfWeek) ? null : _cursor.getString(_cursorIndexOfTrackedDaysOfWeek));
                TrackedTime parseTrackedTime = this.converters.parseTrackedTime(_cursor.isNull(_cursorIndexOfTrackedTime) ? null : _cursor.getString(_cursorIndexOfTrackedTime));
                if (!_cursor.isNull(_cursorIndexOfTrackerConfigDate)) {
                    string = _cursor.getString(_cursorIndexOfTrackerConfigDate);
                }
                // Decoded like the other flags, so a stored 0 means false.
                boolean trackerDisablePrivateRegister = _cursor.getInt(_cursorIndexOfTrackerDisablePrivateRegister) != 0;
                Seconds parseSeconds = this.converters.parseSeconds(_cursor.isNull(_cursorIndexOfTrackerReadTimeout) ? null : _cursor.getString(_cursorIndexOfTrackerReadTimeout));
                // The arguments follow the entity constructor order, which here mirrors the insert
                // column order. trade is read inline and is null when its column is NULL.
                _result = new RemoteConfigEntity(id, parseStrings, isContactSourceEnabled, isCreateChanceEnabled, isCreateListingEnabled, isCreateSeekerEnabled, isLocationModuleEnabled, isSearchChanceEnabled, isSearchListingEnabled, isSearchSeekerEnabled, purposeTimestamp, parseContactSources, parseStrings2, parseTrackedTime, string, trackerDisablePrivateRegister, parseSeconds, _cursor.isNull(_cursorIndexOfTrade) ? null : _cursor.getString(_cursorIndexOfTrade));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every exit, including
            // exceptions thrown by column lookup or JSON parsing.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RemoteConfigEntity loadCurrentRemoteConfig() {
        RemoteConfigEntity _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM remote_config", 0);
        // As in loadRemoteConfig, this blocking read is guarded against running inside a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCoworkers = CursorUtil.getColumnIndexOrThrow(_cursor, "coworkers");
            int _cursorIndexOfIsContactSourceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contact_source_enabled");
            int _cursorIndexOfIsCreateChanceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_chance_enabled");
            int _cursorIndexOfIsCreateListingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_listing_enabled");
            int _cursorIndexOfIsCreateSeekerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_seeker_enabled");
            int _cursorIndexOfIsLocationModuleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location_module_enabled");
            int _cursorIndexOfIsSearchChanceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_chance_enabled");
            int _cursorIndexOfIsSearchListingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_listing_enabled");
            int _cursorIndexOfIsSearchSeekerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_seeker_enabled");
            int _cursorIndexOfPurposeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose_timestamp");
            int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
            int _cursorIndexOfTrackedDaysOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked_days_of_week");
            int _cursorIndexOfTrackedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked_time");
            int _cursorIndexOfTrackerConfigDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_config_date");
            int _cursorIndexOfTrackerDisablePrivateRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_disable_private_register");
            int _cursorIndexOfTrackerReadTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_read_timeout");
            int _cursorIndexOfTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "trade");
            // An empty table leaves moveToFirst false, and the method returns null.
            if (_cursor.moveToFirst()) {
                String string = null;
                int id = _cursor.getInt(_cursorIndexOfId);
                List<String> parseStrings = this.converters.parseStrings(_cursor.isNull(_cursorIndexOfCoworkers) ? null : _cursor.getString(_cursorIndexOfCoworkers));
                boolean isContactSourceEnabled = _cursor.getInt(_cursorIndexOfIsContactSourceEnabled) != 0;
                boolean isCreateChanceEnabled = _cursor.getInt(_cursorIndexOfIsCreateChanceEnabled) != 0;
                boolean isCreateListingEnabled = _cursor.getInt(_cursorIndexOfIsCreateListingEnabled) != 0;
                boolean isCreateSeekerEnabled = _cursor.getInt(_cursorIndexOfIsCreateSeekerEnabled) != 0;
                boolean isLocationModuleEnabled = _cursor.getInt(_cursorIndexOfIsLocationModuleEnabled) != 0;
                boolean isSearchChanceEnabled = _cursor.getInt(_cursorIndexOfIsSearchChanceEnabled) != 0;
                boolean isSearchListingEnabled = _cursor.getInt(_cursorIndexOfIsSearchListingEnabled) != 0;
                boolean isSearchSeekerEnabled = _cursor.getInt(_cursorIndexOfIsSearchSeekerEnabled) != 0;
                long purposeTimestamp = _cursor.getLong(_cursorIndexOfPurposeTimestamp);
                List<ContactSource> parseContactSources = this.converters.parseContactSources(_cursor.isNull(_cursorIndexOfSources) ? null : _cursor.getString(_cursorIndexOfSources));
                List<String> parseStrings2 = this.converters.parseStrings(_cursor.isNull(_cursorIndexOfTrackedDaysOfWeek) ? null : _cursor.getString(_cursorIndexOfTrackedDaysOfWeek));
                TrackedTime parseTrackedTime = this.converters.parseTrackedTime(_cursor.isNull(_cursorIndexOfTrackedTime) ? null : _cursor.getString(_cursorIndexOfTrackedTime));
                if (!_cursor.isNull(_cursorIndexOfTrackerConfigDate)) {
                    string = _cursor.getString(_cursorIndexOfTrackerConfigDate);
                }
                boolean trackerDisablePrivateRegister = _cursor.getInt(_cursorIndexOfTrackerDisablePrivateRegister) != 0;
                Seconds parseSeconds = this.converters.parseSeconds(_cursor.isNull(_cursorIndexOfTrackerReadTimeout) ? null : _cursor.getString(_cursorIndexOfTrackerReadTimeout));
                // The constructor argument order is the same as in loadRemoteConfig, and trade is
                // null when its column is NULL.
                _result = new RemoteConfigEntity(id, parseStrings, isContactSourceEnabled, isCreateChanceEnabled, isCreateListingEnabled, isCreateSeekerEnabled, isLocationModuleEnabled, isSearchChanceEnabled, isSearchListingEnabled, isSearchSeekerEnabled, purposeTimestamp, parseContactSources, parseStrings2, parseTrackedTime, string, trackerDisablePrivateRegister, parseSeconds, _cursor.isNull(_cursorIndexOfTrade) ? null : _cursor.getString(_cursorIndexOfTrade));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Releases both the cursor and the pooled query, because this read happens once and
            // keeps nothing.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<RemoteConfigEntity> observeRemoteConfig() {
        // Acquired once, outside the callable, and reused by every run of the query; for that
        // reason it is not released after each read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM remote_config", 0);
        // Runs for the first emission and again each time remote_config is reported changed. Every
        // run opens and closes its own cursor over the shared query.
        Callable<RemoteConfigEntity> callable = new Callable<RemoteConfigEntity>() {
            @Override
            public RemoteConfigEntity call() {
                RemoteConfigEntity _result;
                // Uses the database and converters fields of the enclosing DAO through the
                // anonymous class's outer reference.
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfCoworkers = CursorUtil.getColumnIndexOrThrow(_cursor, "coworkers");
                    int _cursorIndexOfIsContactSourceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contact_source_enabled");
                    int _cursorIndexOfIsCreateChanceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_chance_enabled");
                    int _cursorIndexOfIsCreateListingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_listing_enabled");
                    int _cursorIndexOfIsCreateSeekerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_create_seeker_enabled");
                    int _cursorIndexOfIsLocationModuleEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location_module_enabled");
                    int _cursorIndexOfIsSearchChanceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_chance_enabled");
                    int _cursorIndexOfIsSearchListingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_listing_enabled");
                    int _cursorIndexOfIsSearchSeekerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_search_seeker_enabled");
                    int _cursorIndexOfPurposeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose_timestamp");
                    int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
                    int _cursorIndexOfTrackedDaysOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked_days_of_week");
                    int _cursorIndexOfTrackedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked_time");
                    int _cursorIndexOfTrackerConfigDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_config_date");
                    int _cursorIndexOfTrackerDisablePrivateRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_disable_private_register");
                    int _cursorIndexOfTrackerReadTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "tracker_read_timeout");
                    int _cursorIndexOfTrade = CursorUtil.getColumnIndexOrThrow(_cursor, "trade");
                    // When the table is empty the callable returns null, and RxRoom's Flowable
                    // then skips that emission instead of emitting null. A subscriber therefore
                    // sees nothing until a row exists.
                    if (_cursor.moveToFirst()) {
                        String string = null;
                        int id = _cursor.getInt(_cursorIndexOfId);
                        List<String> parseStrings = converters.parseStrings(_cursor.isNull(_cursorIndexOfCoworkers) ? null : _cursor.getString(_cursorIndexOfCoworkers));
                        boolean isContactSourceEnabled = _cursor.getInt(_cursorIndexOfIsContactSourceEnabled) != 0;
                        boolean isCreateChanceEnabled = _cursor.getInt(_cursorIndexOfIsCreateChanceEnabled) != 0;
                        boolean isCreateListingEnabled = _cursor.getInt(_cursorIndexOfIsCreateListingEnabled) != 0;
                        boolean isCreateSeekerEnabled = _cursor.getInt(_cursorIndexOfIsCreateSeekerEnabled) != 0;
                        boolean isLocationModuleEnabled = _cursor.getInt(_cursorIndexOfIsLocationModuleEnabled) != 0;
                        boolean isSearchChanceEnabled = _cursor.getInt(_cursorIndexOfIsSearchChanceEnabled) != 0;
                        boolean isSearchListingEnabled = _cursor.getInt(_cursorIndexOfIsSearchListingEnabled) != 0;
                        boolean isSearchSeekerEnabled = _cursor.getInt(_cursorIndexOfIsSearchSeekerEnabled) != 0;
                        long purposeTimestamp = _cursor.getLong(_cursorIndexOfPurposeTimestamp);
                        List<ContactSource> parseContactSources = converters.parseContactSources(_cursor.isNull(_cursorIndexOfSources) ? null : _cursor.getString(_cursorIndexOfSources));
                        List<String> parseStrings2 = converters.parseStrings(_cursor.isNull(_cursorIndexOfTrackedDaysOfWeek) ? null : _cursor.getString(_cursorIndexOfTrackedDaysOfWeek));
                        TrackedTime parseTrackedTime = converters.parseTrackedTime(_cursor.isNull(_cursorIndexOfTrackedTime) ? null : _cursor.getString(_cursorIndexOfTrackedTime));
                        if (!_cursor.isNull(_cursorIndexOfTrackerConfigDate)) {
                            string = _cursor.getString(_cursorIndexOfTrackerConfigDate);
                        }
                        boolean trackerDisablePrivateRegister = _cursor.getInt(_cursorIndexOfTrackerDisablePrivateRegister) != 0;
                        Seconds parseSeconds = converters.parseSeconds(_cursor.isNull(_cursorIndexOfTrackerReadTimeout) ? null : _cursor.getString(_cursorIndexOfTrackerReadTimeout));
                        // The mapping is identical to the two synchronous readers, so a schema
                        // change has to be repeated here as well.
                        _result = new RemoteConfigEntity(id, parseStrings, isContactSourceEnabled, isCreateChanceEnabled, isCreateListingEnabled, isCreateSeekerEnabled, isLocationModuleEnabled, isSearchChanceEnabled, isSearchListingEnabled, isSearchSeekerEnabled, purposeTimestamp, parseContactSources, parseStrings2, parseTrackedTime, string, trackerDisablePrivateRegister, parseSeconds, _cursor.isNull(_cursorIndexOfTrade) ? null : _cursor.getString(_cursorIndexOfTrade));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed, and the query stays bound for the next run.
                    _cursor.close();
                }
            }

            // The query is reused for every emission, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        };
        // false marks the reads as running outside a transaction. The array names remote_config as
        // the only table whose changes make RxRoom run the callable again.
        return RxRoom.createFlowable(this.database, false, new String[]{"remote_config"}, callable);
    }

    /**
     * Reports no required converter classes for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
