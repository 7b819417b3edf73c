/*
 * Implements the app's Room database. It hands out one DAO per accessor, builds the SQLite open
 * helper whose callbacks create, drop, open and check the schema, and tells Room which tables to
 * watch and which converters each DAO needs. Room calls createOpenHelper and
 * createInvalidationTracker while the database object is set up. Later the helper runs
 * createAllTables on a new file, or the migration path and onValidateSchema on an older one.
 * onOpen then stores the live connection in mDatabase and starts change tracking. Every DAO is
 * built with this database object, and all accessors lock on that same object.
 */
package pl.galsadex.watch.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.galsadex.watch.data.local.database.dao.ApiContactDao;
import pl.galsadex.watch.data.local.database.dao.ApiContactDaoImpl;
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao;
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDaoImpl;
import pl.galsadex.watch.data.local.database.dao.CallDao;
import pl.galsadex.watch.data.local.database.dao.CallDaoImpl;
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao;
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDaoImpl;
import pl.galsadex.watch.data.local.database.dao.CallRegistryDao;
import pl.galsadex.watch.data.local.database.dao.CallRegistrySizeDaoImpl;
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao;
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDaoImpl;
import pl.galsadex.watch.data.local.database.dao.ConversationPurposeDao;
import pl.galsadex.watch.data.local.database.dao.ConversationPurposeDaoImpl;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDaoImpl;
import pl.galsadex.watch.data.local.database.dao.EmptyConverterProvider;
import pl.galsadex.watch.data.local.database.dao.LocalConfigDao;
import pl.galsadex.watch.data.local.database.dao.LocalConfigDaoImpl;
import pl.galsadex.watch.data.local.database.dao.NoteCacheDao;
import pl.galsadex.watch.data.local.database.dao.NoteDao;
import pl.galsadex.watch.data.local.database.dao.NumberDao;
import pl.galsadex.watch.data.local.database.dao.NumberDaoImpl;
import pl.galsadex.watch.data.local.database.dao.RemoteConfigDao;
import pl.galsadex.watch.data.local.database.dao.RemoteConfigDaoImpl;
import pl.galsadex.watch.data.local.database.dao.ReminderDao;
import pl.galsadex.watch.data.local.database.dao.ReminderDaoImpl;
import pl.galsadex.watch.data.local.database.dao.RoomMarker;
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao;
import pl.galsadex.watch.data.local.database.dao.SimCardCallDaoImpl;
import pl.galsadex.watch.data.local.database.dao.SimCardDao;
import pl.galsadex.watch.data.local.database.dao.SimCardDaoImpl;
import pl.galsadex.watch.data.local.database.dao.UiDao;
import pl.galsadex.watch.data.local.database.dao.UiDaoImpl;
import pl.galsadex.watch.data.local.database.dao.UserDao;
import pl.galsadex.watch.data.local.database.dao.UserDaoImpl;
import pl.galsadex.watch.data.local.database.dao.UserLocationDao;
import pl.galsadex.watch.data.local.database.dao.UserLocationDaoImpl;
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao;
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDaoImpl;

/**
 * Room's concrete database for GalsadexDatabase. It provides one lazily built DAO per accessor, 21
 * tables at schema version 84, and the create, drop, open and validation steps that keep the file
 * in line with the entity declarations. The SQL strings, the column declarations in
 * onValidateSchema, the invalidation table list and the hashes all describe the same schema and
 * must change together.
 */
public final class GalsadexDatabase_Impl extends GalsadexDatabase {
    /**
     * Each DAO field starts null and is written only once, by its accessor, inside the lock on
     * this object. Because the field is volatile, a thread that reads it without the lock still
     * sees a fully built DAO, and the accessor's first check depends on that.
     */
    private volatile ApiContactDao apiContactDao;

    private volatile ConversationSynchronizationDao conversationSynchronizationDao;

    private volatile ConversationCacheDao conversationCacheDao;

    private volatile WhatsAppConversationDao whatsAppConversationDao;

    private volatile ReminderDao reminderDao;

    private volatile SimCardDao simCardDao;

    private volatile SimCardCallDao simCardCallDao;

    private volatile UserLocationDao userLocationDao;

    private volatile UserDao userDao;

    private volatile CallRegistryCacheDao callRegistryCacheDao;

    private volatile BlockedPhoneDao blockedPhoneDao;

    /**
     * Declared as CallRegistryDao, but callRegistryDao() fills it with a CallRegistrySizeDaoImpl.
     */
    private volatile CallRegistryDao callRegistryDao;

    private volatile CallDao callDao;

    private volatile NumberDao numberDao;

    private volatile UiDao uiDao;

    /**
     * Declared as NoteDao; noteDao() fills it with a NoteCacheDao.
     */
    private volatile NoteDao noteDao;

    private volatile RemoteConfigDao remoteConfigDao;

    private volatile LocalConfigDao localConfigDao;

    private volatile ConversationPurposeDao conversationPurposeDao;

    /**
     * Returns the one ApiContactDaoImpl for this database and creates it on first use with
     * double-checked locking. Every later call, from any thread, gets the same instance.
     */
    @Override
    public ApiContactDao apiContactDao() {
        // Fast path: once the field is set, no lock is taken. Reading the volatile field here
        // means the DAO's constructor has finished before its reference is seen.
        if (this.apiContactDao != null) {
            return this.apiContactDao;
        } else {
            // Slow path. Two threads may both have seen null above, and the lock lets only one of
            // them build the DAO at a time.
            synchronized(this) {
                // Checked again under the lock. If threads A and B both missed the fast path, A
                // builds the DAO and B, entering after it, finds the field set and returns A's
                // instance instead of building a second one.
                if(this.apiContactDao == null) {
                    this.apiContactDao = new ApiContactDaoImpl(this);
                }
                // Returned from inside the lock, so the value is the one just written or just
                // found and can't be null.
                return this.apiContactDao;
            }
        }
    }

    /**
     * Builds a BlockedPhoneDaoImpl the same lazy, locked way as apiContactDao. The lock is this
     * object, so a thread building this DAO briefly blocks threads building any other DAO here.
     * Threads that already hold a DAO aren't affected.
     */
    @Override
    public BlockedPhoneDao blockedPhoneDao() {
        if (this.blockedPhoneDao != null) {
            return this.blockedPhoneDao;
        } else {
            synchronized(this) {
                if(this.blockedPhoneDao == null) {
                    this.blockedPhoneDao = new BlockedPhoneDaoImpl(this);
                }
                return this.blockedPhoneDao;
            }
        }
    }

    /**
     * Yields a CallDaoImpl. Trace: the first call finds callDao null, takes the lock, builds the
     * instance, stores it and returns it. Every later call returns that instance at the first
     * check without locking.
     */
    @Override
    public CallDao callDao() {
        if (this.callDao != null) {
            return this.callDao;
        } else {
            synchronized(this) {
                if(this.callDao == null) {
                    this.callDao = new CallDaoImpl(this);
                }
                return this.callDao;
            }
        }
    }

    /**
     * Yields a CallRegistryCacheDaoImpl. The CallRegistryCacheDao entry in
     * getRequiredTypeConverters reads from the same class, so changing the implementation means
     * changing both places.
     */
    @Override
    public CallRegistryCacheDao callRegistryCacheDao() {
        if (this.callRegistryCacheDao != null) {
            return this.callRegistryCacheDao;
        } else {
            synchronized(this) {
                if(this.callRegistryCacheDao == null) {
                    this.callRegistryCacheDao = new CallRegistryCacheDaoImpl(this);
                }
                return this.callRegistryCacheDao;
            }
        }
    }

    /**
     * The return type is CallRegistryDao but the instance is a CallRegistrySizeDaoImpl.
     * getRequiredTypeConverters also maps CallRegistryDao.class to CallRegistrySizeDaoImpl's
     * converter list, so both places must name the same class.
     */
    @Override
    public CallRegistryDao callRegistryDao() {
        if (this.callRegistryDao != null) {
            return this.callRegistryDao;
        } else {
            synchronized(this) {
                if(this.callRegistryDao == null) {
                    this.callRegistryDao = new CallRegistrySizeDaoImpl(this);
                }
                return this.callRegistryDao;
            }
        }
    }

    /**
     * Yields a ConversationCacheDaoImpl. Like every DAO here, it is constructed with this database
     * object and kept for as long as that object lives.
     */
    @Override
    public ConversationCacheDao conversationCacheDao() {
        if (this.conversationCacheDao != null) {
            return this.conversationCacheDao;
        } else {
            synchronized(this) {
                if(this.conversationCacheDao == null) {
                    this.conversationCacheDao = new ConversationCacheDaoImpl(this);
                }
                return this.conversationCacheDao;
            }
        }
    }

    /**
     * Yields a ConversationPurposeDaoImpl. The field is written only inside the synchronized block
     * and never reset, so once it is non-null it stays non-null.
     */
    @Override
    public ConversationPurposeDao conversationPurposeDao() {
        if (this.conversationPurposeDao != null) {
            return this.conversationPurposeDao;
        } else {
            synchronized(this) {
                if(this.conversationPurposeDao == null) {
                    this.conversationPurposeDao = new ConversationPurposeDaoImpl(this);
                }
                return this.conversationPurposeDao;
            }
        }
    }

    /**
     * Yields a ConversationSynchronizationDaoImpl. Whenever the field was empty it is filled
     * before the locked return, so the method never returns null.
     */
    @Override
    public ConversationSynchronizationDao conversationSynchronizationDao() {
        if (this.conversationSynchronizationDao != null) {
            return this.conversationSynchronizationDao;
        } else {
            synchronized(this) {
                if(this.conversationSynchronizationDao == null) {
                    this.conversationSynchronizationDao = new ConversationSynchronizationDaoImpl(this);
                }
                return this.conversationSynchronizationDao;
            }
        }
    }

    /**
     * Built as LocalConfigDaoImpl. The converter list in getRequiredTypeConverters is taken from the
     * same class and must change with it.
     */
    @Override
    public LocalConfigDao localConfigDao() {
        if (this.localConfigDao != null) {
            return this.localConfigDao;
        } else {
            synchronized(this) {
                if(this.localConfigDao == null) {
                    this.localConfigDao = new LocalConfigDaoImpl(this);
                }
                return this.localConfigDao;
            }
        }
    }

    /**
     * Yields a UserLocationDaoImpl. user_location_table is first in the tracker, create, drop and
     * clear lists, and a table's place in one list has no effect on the others.
     */
    @Override
    public UserLocationDao userLocationDao() {
        if (this.userLocationDao != null) {
            return this.userLocationDao;
        } else {
            synchronized(this) {
                if(this.userLocationDao == null) {
                    this.userLocationDao = new UserLocationDaoImpl(this);
                }
                return this.userLocationDao;
            }
        }
    }

    /**
     * Built as NoteCacheDao. The NoteDao entry in getRequiredTypeConverters also takes its
     * converter list from NoteCacheDao, so the two references must change together.
     */
    @Override
    public NoteDao noteDao() {
        if (this.noteDao != null) {
            return this.noteDao;
        } else {
            synchronized(this) {
                if(this.noteDao == null) {
                    this.noteDao = new NoteCacheDao(this);
                }
                return this.noteDao;
            }
        }
    }

    /**
     * Built as NumberDaoImpl. getRequiredTypeConverters takes the converter list from the same class,
     * so keep the two in step.
     */
    @Override
    public NumberDao numberDao() {
        if (this.numberDao != null) {
            return this.numberDao;
        } else {
            synchronized(this) {
                if(this.numberDao == null) {
                    this.numberDao = new NumberDaoImpl(this);
                }
                return this.numberDao;
            }
        }
    }

    /**
     * Yields a ReminderDaoImpl. Only the second null check, done under the lock, stops a second
     * construction; the volatile modifier alone would not prevent two builds.
     */
    @Override
    public ReminderDao reminderDao() {
        if (this.reminderDao != null) {
            return this.reminderDao;
        } else {
            synchronized(this) {
                if(this.reminderDao == null) {
                    this.reminderDao = new ReminderDaoImpl(this);
                }
                return this.reminderDao;
            }
        }
    }

    /**
     * Yields a RemoteConfigDaoImpl and caches it in remoteConfigDao for every later call.
     */
    @Override
    public RemoteConfigDao remoteConfigDao() {
        if (this.remoteConfigDao != null) {
            return this.remoteConfigDao;
        } else {
            synchronized(this) {
                if(this.remoteConfigDao == null) {
                    this.remoteConfigDao = new RemoteConfigDaoImpl(this);
                }
                return this.remoteConfigDao;
            }
        }
    }

    /**
     * Yields a SimCardCallDaoImpl. sim_card_calls and sim_cards have no foreign key between them,
     * so the schema does not require a call row's sim_card_subscription_id to match an existing
     * sim_cards row.
     */
    @Override
    public SimCardCallDao simCardCallDao() {
        if (this.simCardCallDao != null) {
            return this.simCardCallDao;
        } else {
            synchronized(this) {
                if(this.simCardCallDao == null) {
                    this.simCardCallDao = new SimCardCallDaoImpl(this);
                }
                return this.simCardCallDao;
            }
        }
    }

    /**
     * Yields a SimCardDaoImpl. sim_cards is keyed by the INTEGER subscription_id, so it holds at
     * most one row per subscription id.
     */
    @Override
    public SimCardDao simCardDao() {
        if (this.simCardDao != null) {
            return this.simCardDao;
        } else {
            synchronized(this) {
                if(this.simCardDao == null) {
                    this.simCardDao = new SimCardDaoImpl(this);
                }
                return this.simCardDao;
            }
        }
    }

    /**
     * Yields a UiDaoImpl. ui_field and ui_screen are independent tables: ui_field.screen is a
     * nullable TEXT column with no foreign key to ui_screen.screen.
     */
    @Override
    public UiDao uiDao() {
        if (this.uiDao != null) {
            return this.uiDao;
        } else {
            synchronized(this) {
                if(this.uiDao == null) {
                    this.uiDao = new UiDaoImpl(this);
                }
                return this.uiDao;
            }
        }
    }

    /**
     * Yields a UserDaoImpl. Its converters are listed in getRequiredTypeConverters under
     * UserDao.class, keyed by the interface and not by the implementation.
     */
    @Override
    public UserDao userDao() {
        if (this.userDao != null) {
            return this.userDao;
        } else {
            synchronized(this) {
                if(this.userDao == null) {
                    this.userDao = new UserDaoImpl(this);
                }
                return this.userDao;
            }
        }
    }

    /**
     * Yields a WhatsAppConversationDaoImpl and follows the same double-checked pattern as every
     * other accessor above.
     */
    @Override
    public WhatsAppConversationDao whatsAppConversationDao() {
        if (this.whatsAppConversationDao != null) {
            return this.whatsAppConversationDao;
        } else {
            synchronized(this) {
                if(this.whatsAppConversationDao == null) {
                    this.whatsAppConversationDao = new WhatsAppConversationDaoImpl(this);
                }
                return this.whatsAppConversationDao;
            }
        }
    }

    /**
     * Tells Room's change tracking which tables it watches. A write to one of these 21 tables
     * notifies observers registered on that table name. A table left out of this list never
     * triggers observers, and the tracker rejects an observer that asks for a name not in the
     * list.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty because this schema has no FTS table whose content lives in a shadow table.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty because the schema declares no database views, so no view has to be expanded into
        // its underlying tables for observers.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_location_table","user_table","black_list_table","call_registry_size_table","call_table","numbers_table","ui_field","ui_screen","note_cache_table","address_location_table","call_registry_cache","remote_config","local_config","conversation_purpose","api_contacts","conversation_synchronization_data","conversation_cache","whats_app_conversation","reminder_table","sim_cards","sim_card_calls");
    }

    /**
     * Builds the SQLite open helper that Room uses for connections. The delegate below holds
     * schema version 84 and the create, drop, open and validation steps. RoomOpenHelper wraps the
     * delegate and compares the identity hash stored in room_master_table with the expected one,
     * so a file written for a different schema is detected when it is opened.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper decides which delegate step runs. A new file gets createAllTables and
        // then onCreate. An older version goes through onPreMigrate, the registered Migration
        // steps, onValidateSchema and onPostMigrate. If no migration path exists and destructive
        // fallback is allowed in the configuration, it runs dropAllTables and then
        // createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(84) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // time_stamp is the whole primary key, so two locations with the same time_stamp
                // can't both be stored; what an insert does on such a duplicate depends on the
                // DAO's conflict strategy. As the only INTEGER primary-key column, SQLite makes it
                // the rowid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_location_table` (`time_stamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `mocked` INTEGER NOT NULL, `longitude` REAL NOT NULL, `mobile` INTEGER NOT NULL, PRIMARY KEY(`time_stamp`))");
                // Keyed by the INTEGER id. Every other column is NOT NULL TEXT, so a row can't be
                // stored without email, imei and phoneNumber values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (`id` INTEGER NOT NULL, `email` TEXT NOT NULL, `imei` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // One row per phoneNumber. name is the only nullable column, matching
                // notNull=false for it in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `black_list_table` (`phoneNumber` TEXT NOT NULL, `name` TEXT, `coworker` INTEGER NOT NULL, PRIMARY KEY(`phoneNumber`))");
                // The odd capitalisation of calLRegistryDateTime must stay exactly as written here
                // and in onValidateSchema, because validation compares column names as read back
                // from the file and is case-sensitive.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_registry_size_table` (`calLRegistryDateTime` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by the start TEXT value alone, so two calls with the same start string
                // collide. The first sixteen columns are NOT NULL; the last five, from
                // conversationPurpose to pinnedChances, accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_table` (`start` TEXT NOT NULL, `stop` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `companyName` TEXT NOT NULL, `email` TEXT NOT NULL, `note` TEXT NOT NULL, `generalListing` TEXT NOT NULL, `generalSeeking` TEXT NOT NULL, `registered` INTEGER NOT NULL, `autoSender` INTEGER NOT NULL, `callStatus` TEXT NOT NULL, `createChance` INTEGER NOT NULL, `chanceName` TEXT NOT NULL, `conversationPurpose` TEXT, `contactSource` TEXT, `pinnedListings` TEXT, `pinnedSeekers` TEXT, `pinnedChances` TEXT, PRIMARY KEY(`start`))");
                // One row per phoneNumber. All four caller columns are NOT NULL, so an unknown
                // value has to be stored as some text rather than NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `numbers_table` (`phoneNumber` TEXT NOT NULL, `callerName` TEXT NOT NULL, `callerSurname` TEXT NOT NULL, `callerCompany` TEXT NOT NULL, `callerEmail` TEXT NOT NULL, PRIMARY KEY(`phoneNumber`))");
                // The key is the TEXT column primaryKey, not name. name and position are the only
                // other NOT NULL columns, and required is a nullable INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ui_field` (`label` TEXT, `name` TEXT NOT NULL, `type` TEXT, `action` TEXT, `screen` TEXT, `position` INTEGER NOT NULL, `selectedValues` TEXT, `required` INTEGER, `primaryKey` TEXT NOT NULL, `result` TEXT, PRIMARY KEY(`primaryKey`))");
                // Its single column is also the key, so the table holds a set of distinct screen
                // strings.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ui_screen` (`screen` TEXT NOT NULL, PRIMARY KEY(`screen`))");
                // Shares many column names with call_table and is also keyed by start, but it is a
                // separate table of 19 columns. It has createContact, specificSeekingList and
                // specificListingList, which call_table lacks, and it lacks stop, type,
                // registered, autoSender and callStatus.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `note_cache_table` (`phoneNumber` TEXT NOT NULL, `start` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `companyName` TEXT NOT NULL, `email` TEXT NOT NULL, `note` TEXT NOT NULL, `conversationPurpose` TEXT, `pinnedListings` TEXT, `pinnedSeekers` TEXT, `specificSeekingList` TEXT, `specificListingList` TEXT, `generalListing` TEXT NOT NULL, `generalSeeking` TEXT NOT NULL, `createContact` INTEGER NOT NULL, `createChance` INTEGER NOT NULL, `chanceName` TEXT NOT NULL, `pinnedChances` TEXT, `contactSource` TEXT, PRIMARY KEY(`start`))");
                // Keyed by a TEXT id rather than an integer; address and level are both required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `address_location_table` (`id` TEXT NOT NULL, `address` TEXT NOT NULL, `level` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by start like call_table. All eight of its columns are NOT NULL,
                // callPurpose and mustBeSendToCrmFirst included.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_registry_cache` (`start` TEXT NOT NULL, `stop` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `mustBeSendToCrmFirst` INTEGER NOT NULL, `callPurpose` TEXT NOT NULL, PRIMARY KEY(`start`))");
                // Eighteen NOT NULL columns keyed by an INTEGER id: eleven INTEGER columns (id,
                // the eight is_* flags, purpose_timestamp and tracker_disable_private_register)
                // and seven TEXT columns. tracked_time and tracker_read_timeout are TEXT, not
                // numbers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_config` (`id` INTEGER NOT NULL, `coworkers` TEXT NOT NULL, `is_contact_source_enabled` INTEGER NOT NULL, `is_create_chance_enabled` INTEGER NOT NULL, `is_create_listing_enabled` INTEGER NOT NULL, `is_create_seeker_enabled` INTEGER NOT NULL, `is_location_module_enabled` INTEGER NOT NULL, `is_search_chance_enabled` INTEGER NOT NULL, `is_search_listing_enabled` INTEGER NOT NULL, `is_search_seeker_enabled` INTEGER NOT NULL, `purpose_timestamp` INTEGER NOT NULL, `sources` TEXT NOT NULL, `tracked_days_of_week` TEXT NOT NULL, `tracked_time` TEXT NOT NULL, `tracker_config_date` TEXT NOT NULL, `tracker_disable_private_register` INTEGER NOT NULL, `tracker_read_timeout` TEXT NOT NULL, `trade` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // allow_whatsapp_integration is the only nullable column, so a row may leave it
                // unset, while api_url, update_mode and the timestamp must be present.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_config` (`id` INTEGER NOT NULL, `api_url` TEXT NOT NULL, `update_mode` TEXT NOT NULL, `application_purpose_update_time_stamp` INTEGER NOT NULL, `allow_whatsapp_integration` INTEGER, PRIMARY KEY(`id`))");
                // A plain id-to-name table keyed by the INTEGER id; name is required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_purpose` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The only table whose key is declared inline with AUTOINCREMENT. SQLite assigns
                // contact_id when an insert gives NULL for it and won't reuse a value already used
                // in this table. AUTOINCREMENT also makes SQLite keep a sqlite_sequence table in
                // the file.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `api_contacts` (`contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone_number` TEXT NOT NULL, `name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `email` TEXT NOT NULL)");
                // Keyed by conversation_started_at TEXT. synchronization_state and data are NOT
                // NULL, so every row carries both.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_synchronization_data` (`conversation_started_at` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `synchronization_state` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`conversation_started_at`))");
                // Also keyed by conversation_started_at. The same start value can appear here and
                // in conversation_synchronization_data, whats_app_conversation and sim_card_calls,
                // since no constraint links these tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_cache` (`conversation_started_at` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `interlocutor` TEXT NOT NULL, `additional_content` TEXT NOT NULL, PRIMARY KEY(`conversation_started_at`))");
                // Keyed by the start time. conversation_ended_at, conversation_type and
                // phone_number are all required for every row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `whats_app_conversation` (`conversation_started_at` TEXT NOT NULL, `conversation_ended_at` TEXT NOT NULL, `conversation_type` TEXT NOT NULL, `phone_number` TEXT NOT NULL, PRIMARY KEY(`conversation_started_at`))");
                // Keyed by the INTEGER reminder_date, which SQLite also uses as the rowid, so two
                // reminders with the same reminder_date can't both be stored.
                // conversation_started_at is an ordinary column here, not a key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_table` (`reminder_date` INTEGER NOT NULL, `phone_number` TEXT NOT NULL, `conversation_type` TEXT NOT NULL, `conversation_started_at` TEXT NOT NULL, `conversation_ended_at` TEXT NOT NULL, `call_duration` INTEGER NOT NULL, `message` TEXT NOT NULL, `displayed` INTEGER NOT NULL, PRIMARY KEY(`reminder_date`))");
                // subscription_id is an INTEGER key and display_name is required, so a card can't
                // be stored without a name string.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sim_cards` (`subscription_id` INTEGER NOT NULL, `display_name` TEXT NOT NULL, PRIMARY KEY(`subscription_id`))");
                // Each call row carries its own copy of the SIM's id and display name, so later
                // changes to sim_cards don't change stored call rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sim_card_calls` (`conversation_started_at` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `sim_card_subscription_id` INTEGER NOT NULL, `sim_card_display_name` TEXT NOT NULL, PRIMARY KEY(`conversation_started_at`))");
                // Room's bookkeeping table, created with the app tables. It holds the schema
                // identity that RoomOpenHelper reads when the file is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash into the row id that Room's master table uses. INSERT
                // OR REPLACE overwrites an older hash. The value must equal the first hash passed
                // to RoomOpenHelper below, or later opens fail the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c625876dcf0b98a7738ab880c2041f2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `user_location_table`");
                _db.execSQL("DROP TABLE IF EXISTS `user_table`");
                _db.execSQL("DROP TABLE IF EXISTS `black_list_table`");
                _db.execSQL("DROP TABLE IF EXISTS `call_registry_size_table`");
                _db.execSQL("DROP TABLE IF EXISTS `call_table`");
                _db.execSQL("DROP TABLE IF EXISTS `numbers_table`");
                _db.execSQL("DROP TABLE IF EXISTS `ui_field`");
                _db.execSQL("DROP TABLE IF EXISTS `ui_screen`");
                _db.execSQL("DROP TABLE IF EXISTS `note_cache_table`");
                _db.execSQL("DROP TABLE IF EXISTS `address_location_table`");
                _db.execSQL("DROP TABLE IF EXISTS `call_registry_cache`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_config`");
                _db.execSQL("DROP TABLE IF EXISTS `local_config`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_purpose`");
                _db.execSQL("DROP TABLE IF EXISTS `api_contacts`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_synchronization_data`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_cache`");
                _db.execSQL("DROP TABLE IF EXISTS `whats_app_conversation`");
                _db.execSQL("DROP TABLE IF EXISTS `reminder_table`");
                _db.execSQL("DROP TABLE IF EXISTS `sim_cards`");
                _db.execSQL("DROP TABLE IF EXISTS `sim_card_calls`");
                // mCallbacks is null when no callback was added to the builder, so the loop is
                // skipped instead of failing. The same guard protects onCreate and onOpen below.
                if (GalsadexDatabase_Impl.this.mCallbacks != null) {
                    int _size = GalsadexDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GalsadexDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (GalsadexDatabase_Impl.this.mCallbacks != null) {
                    int _size = GalsadexDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GalsadexDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                GalsadexDatabase_Impl.this.mDatabase = _db;
                GalsadexDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (GalsadexDatabase_Impl.this.mCallbacks != null) {
                    int _size = GalsadexDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GalsadexDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsUserLocationTable = new HashMap<String, TableInfo.Column>(5);
                // The Column arguments are name, declared type, NOT NULL flag, position in the
                // primary key (1 for the only key column, 0 for the others), default value (none
                // here), and 1 for a column taken from an entity. Each must agree with that
                // table's CREATE statement.
                _columnsUserLocationTable.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 1, null, 1));
                _columnsUserLocationTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsUserLocationTable.put("mocked", new TableInfo.Column("mocked", "INTEGER", true, 0, null, 1));
                _columnsUserLocationTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsUserLocationTable.put("mobile", new TableInfo.Column("mobile", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected, so a file with an extra index or
                // foreign key on this table would make the sets differ and fail validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserLocationTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserLocationTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserLocationTable = new TableInfo("user_location_table", _columnsUserLocationTable, _foreignKeysUserLocationTable, _indicesUserLocationTable);
                // Reads the table as it exists in the file. A missing table comes back with no
                // columns, which fails the comparison just as a changed column would.
                final TableInfo _existingUserLocationTable = TableInfo.read(_db, "user_location_table");
                // Example: if the file's latitude column allows NULL, it reads back notNull=false
                // against true here. equals is then false and validation stops at this table.
                if (!_infoUserLocationTable.equals(_existingUserLocationTable)) {
                    // The message names the table, the entity class mapped to it, and both the
                    // expected and the found schema. It is the text Room shows when it rejects the
                    // migration.
                    return new RoomOpenHelper.ValidationResult(false, "user_location_table(pl.galsadex.watch.data.local.database.entity.UserLocationEntity).\n Expected:\n" + _infoUserLocationTable + "\n Found:\n" + _existingUserLocationTable);
                }
                final HashMap<String, TableInfo.Column> _columnsUserTable = new HashMap<String, TableInfo.Column>(4);
                _columnsUserTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserTable.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                _columnsUserTable.put("imei", new TableInfo.Column("imei", "TEXT", true, 0, null, 1));
                _columnsUserTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserTable = new TableInfo("user_table", _columnsUserTable, _foreignKeysUserTable, _indicesUserTable);
                final TableInfo _existingUserTable = TableInfo.read(_db, "user_table");
                if (!_infoUserTable.equals(_existingUserTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_table(pl.galsadex.watch.data.local.database.entity.UserEntity).\n Expected:\n" + _infoUserTable + "\n Found:\n" + _existingUserTable);
                }
                final HashMap<String, TableInfo.Column> _columnsBlackListTable = new HashMap<String, TableInfo.Column>(3);
                _columnsBlackListTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, 1));
                // notNull false here mirrors the nullable name column in the CREATE statement.
                // Changing one without the other makes every validated open fail on
                // black_list_table.
                _columnsBlackListTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsBlackListTable.put("coworker", new TableInfo.Column("coworker", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlackListTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlackListTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlackListTable = new TableInfo("black_list_table", _columnsBlackListTable, _foreignKeysBlackListTable, _indicesBlackListTable);
                final TableInfo _existingBlackListTable = TableInfo.read(_db, "black_list_table");
                if (!_infoBlackListTable.equals(_existingBlackListTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "black_list_table(pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity).\n Expected:\n" + _infoBlackListTable + "\n Found:\n" + _existingBlackListTable);
                }
                final HashMap<String, TableInfo.Column> _columnsCallRegistrySizeTable = new HashMap<String, TableInfo.Column>(2);
                // The key column comes second in both places. Its key position of 1, not its order
                // in the map, marks id as the primary key.
                _columnsCallRegistrySizeTable.put("calLRegistryDateTime", new TableInfo.Column("calLRegistryDateTime", "TEXT", false, 0, null, 1));
                _columnsCallRegistrySizeTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallRegistrySizeTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallRegistrySizeTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallRegistrySizeTable = new TableInfo("call_registry_size_table", _columnsCallRegistrySizeTable, _foreignKeysCallRegistrySizeTable, _indicesCallRegistrySizeTable);
                final TableInfo _existingCallRegistrySizeTable = TableInfo.read(_db, "call_registry_size_table");
                if (!_infoCallRegistrySizeTable.equals(_existingCallRegistrySizeTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_registry_size_table(pl.galsadex.watch.data.local.database.entity.CallRegistryEntity).\n Expected:\n" + _infoCallRegistrySizeTable + "\n Found:\n" + _existingCallRegistrySizeTable);
                }
                // Sixteen columns are expected NOT NULL and the last five nullable, exactly as in
                // the call_table CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsCallTable = new HashMap<String, TableInfo.Column>(21);
                _columnsCallTable.put("start", new TableInfo.Column("start", "TEXT", true, 1, null, 1));
                _columnsCallTable.put("stop", new TableInfo.Column("stop", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("generalListing", new TableInfo.Column("generalListing", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("generalSeeking", new TableInfo.Column("generalSeeking", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("registered", new TableInfo.Column("registered", "INTEGER", true, 0, null, 1));
                _columnsCallTable.put("autoSender", new TableInfo.Column("autoSender", "INTEGER", true, 0, null, 1));
                _columnsCallTable.put("callStatus", new TableInfo.Column("callStatus", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("createChance", new TableInfo.Column("createChance", "INTEGER", true, 0, null, 1));
                _columnsCallTable.put("chanceName", new TableInfo.Column("chanceName", "TEXT", true, 0, null, 1));
                _columnsCallTable.put("conversationPurpose", new TableInfo.Column("conversationPurpose", "TEXT", false, 0, null, 1));
                _columnsCallTable.put("contactSource", new TableInfo.Column("contactSource", "TEXT", false, 0, null, 1));
                _columnsCallTable.put("pinnedListings", new TableInfo.Column("pinnedListings", "TEXT", false, 0, null, 1));
                _columnsCallTable.put("pinnedSeekers", new TableInfo.Column("pinnedSeekers", "TEXT", false, 0, null, 1));
                _columnsCallTable.put("pinnedChances", new TableInfo.Column("pinnedChances", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallTable = new TableInfo("call_table", _columnsCallTable, _foreignKeysCallTable, _indicesCallTable);
                final TableInfo _existingCallTable = TableInfo.read(_db, "call_table");
                if (!_infoCallTable.equals(_existingCallTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_table(pl.galsadex.watch.data.local.database.entity.CallEntity).\n Expected:\n" + _infoCallTable + "\n Found:\n" + _existingCallTable);
                }
                final HashMap<String, TableInfo.Column> _columnsNumbersTable = new HashMap<String, TableInfo.Column>(5);
                _columnsNumbersTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, 1));
                _columnsNumbersTable.put("callerName", new TableInfo.Column("callerName", "TEXT", true, 0, null, 1));
                _columnsNumbersTable.put("callerSurname", new TableInfo.Column("callerSurname", "TEXT", true, 0, null, 1));
                _columnsNumbersTable.put("callerCompany", new TableInfo.Column("callerCompany", "TEXT", true, 0, null, 1));
                _columnsNumbersTable.put("callerEmail", new TableInfo.Column("callerEmail", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNumbersTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNumbersTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNumbersTable = new TableInfo("numbers_table", _columnsNumbersTable, _foreignKeysNumbersTable, _indicesNumbersTable);
                final TableInfo _existingNumbersTable = TableInfo.read(_db, "numbers_table");
                if (!_infoNumbersTable.equals(_existingNumbersTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "numbers_table(pl.galsadex.watch.data.local.database.entity.NumberEntity).\n Expected:\n" + _infoNumbersTable + "\n Found:\n" + _existingNumbersTable);
                }
                final HashMap<String, TableInfo.Column> _columnsUiField = new HashMap<String, TableInfo.Column>(10);
                _columnsUiField.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                _columnsUiField.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUiField.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsUiField.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                _columnsUiField.put("screen", new TableInfo.Column("screen", "TEXT", false, 0, null, 1));
                _columnsUiField.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsUiField.put("selectedValues", new TableInfo.Column("selectedValues", "TEXT", false, 0, null, 1));
                // required is checked as a nullable INTEGER, the same as its CREATE definition. A
                // NOT NULL required column in the file would fail here.
                _columnsUiField.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, 1));
                // primaryKey carries key position 1, so validation expects this column, not name,
                // to be the table's key.
                _columnsUiField.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, 1));
                _columnsUiField.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUiField = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUiField = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUiField = new TableInfo("ui_field", _columnsUiField, _foreignKeysUiField, _indicesUiField);
                final TableInfo _existingUiField = TableInfo.read(_db, "ui_field");
                if (!_infoUiField.equals(_existingUiField)) {
                    return new RoomOpenHelper.ValidationResult(false, "ui_field(pl.galsadex.watch.data.local.database.entity.UiFieldEntity).\n Expected:\n" + _infoUiField + "\n Found:\n" + _existingUiField);
                }
                final HashMap<String, TableInfo.Column> _columnsUiScreen = new HashMap<String, TableInfo.Column>(1);
                _columnsUiScreen.put("screen", new TableInfo.Column("screen", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUiScreen = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUiScreen = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUiScreen = new TableInfo("ui_screen", _columnsUiScreen, _foreignKeysUiScreen, _indicesUiScreen);
                final TableInfo _existingUiScreen = TableInfo.read(_db, "ui_screen");
                if (!_infoUiScreen.equals(_existingUiScreen)) {
                    return new RoomOpenHelper.ValidationResult(false, "ui_screen(pl.galsadex.watch.data.local.database.entity.UiScreen).\n Expected:\n" + _infoUiScreen + "\n Found:\n" + _existingUiScreen);
                }
                // note_cache_table is checked against its own 19 columns. Sharing column names
                // with call_table doesn't let one definition stand in for the other.
                final HashMap<String, TableInfo.Column> _columnsNoteCacheTable = new HashMap<String, TableInfo.Column>(19);
                _columnsNoteCacheTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("start", new TableInfo.Column("start", "TEXT", true, 1, null, 1));
                _columnsNoteCacheTable.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("conversationPurpose", new TableInfo.Column("conversationPurpose", "TEXT", false, 0, null, 1));
                _columnsNoteCacheTable.put("pinnedListings", new TableInfo.Column("pinnedListings", "TEXT", false, 0, null, 1));
                _columnsNoteCacheTable.put("pinnedSeekers", new TableInfo.Column("pinnedSeekers", "TEXT", false, 0, null, 1));
                _columnsNoteCacheTable.put("specificSeekingList", new TableInfo.Column("specificSeekingList", "TEXT", false, 0, null, 1));
                _columnsNoteCacheTable.put("specificListingList", new TableInfo.Column("specificListingList", "TEXT", false, 0, null, 1));
                _columnsNoteCacheTable.put("generalListing", new TableInfo.Column("generalListing", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("generalSeeking", new TableInfo.Column("generalSeeking", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("createContact", new TableInfo.Column("createContact", "INTEGER", true, 0, null, 1));
                _columnsNoteCacheTable.put("createChance", new TableInfo.Column("createChance", "INTEGER", true, 0, null, 1));
                _columnsNoteCacheTable.put("chanceName", new TableInfo.Column("chanceName", "TEXT", true, 0, null, 1));
                _columnsNoteCacheTable.put("pinnedChances", new TableInfo.Column("pinnedChances", "TEXT", false, 0, null, 1));
                _columnsNoteCacheTable.put("contactSource", new TableInfo.Column("contactSource", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteCacheTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoteCacheTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoteCacheTable = new TableInfo("note_cache_table", _columnsNoteCacheTable, _foreignKeysNoteCacheTable, _indicesNoteCacheTable);
                final TableInfo _existingNoteCacheTable = TableInfo.read(_db, "note_cache_table");
                if (!_infoNoteCacheTable.equals(_existingNoteCacheTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "note_cache_table(pl.galsadex.watch.data.local.database.entity.NoteCache).\n Expected:\n" + _infoNoteCacheTable + "\n Found:\n" + _existingNoteCacheTable);
                }
                final HashMap<String, TableInfo.Column> _columnsAddressLocationTable = new HashMap<String, TableInfo.Column>(3);
                // id is expected as TEXT. An INTEGER id in the file would fail, because column
                // types are part of the comparison.
                _columnsAddressLocationTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsAddressLocationTable.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                _columnsAddressLocationTable.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAddressLocationTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAddressLocationTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAddressLocationTable = new TableInfo("address_location_table", _columnsAddressLocationTable, _foreignKeysAddressLocationTable, _indicesAddressLocationTable);
                final TableInfo _existingAddressLocationTable = TableInfo.read(_db, "address_location_table");
                if (!_infoAddressLocationTable.equals(_existingAddressLocationTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "address_location_table(pl.galsadex.watch.data.local.database.entity.AddressLocationEntity).\n Expected:\n" + _infoAddressLocationTable + "\n Found:\n" + _existingAddressLocationTable);
                }
                final HashMap<String, TableInfo.Column> _columnsCallRegistryCache = new HashMap<String, TableInfo.Column>(8);
                _columnsCallRegistryCache.put("start", new TableInfo.Column("start", "TEXT", true, 1, null, 1));
                _columnsCallRegistryCache.put("stop", new TableInfo.Column("stop", "TEXT", true, 0, null, 1));
                _columnsCallRegistryCache.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                _columnsCallRegistryCache.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                _columnsCallRegistryCache.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
                _columnsCallRegistryCache.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsCallRegistryCache.put("mustBeSendToCrmFirst", new TableInfo.Column("mustBeSendToCrmFirst", "INTEGER", true, 0, null, 1));
                _columnsCallRegistryCache.put("callPurpose", new TableInfo.Column("callPurpose", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallRegistryCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallRegistryCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallRegistryCache = new TableInfo("call_registry_cache", _columnsCallRegistryCache, _foreignKeysCallRegistryCache, _indicesCallRegistryCache);
                final TableInfo _existingCallRegistryCache = TableInfo.read(_db, "call_registry_cache");
                if (!_infoCallRegistryCache.equals(_existingCallRegistryCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_registry_cache(pl.galsadex.watch.data.local.database.entity.CallRegistryCache).\n Expected:\n" + _infoCallRegistryCache + "\n Found:\n" + _existingCallRegistryCache);
                }
                // All 18 remote_config columns are expected NOT NULL, matching its CREATE
                // statement. A single nullable column in the file fails the whole check.
                final HashMap<String, TableInfo.Column> _columnsRemoteConfig = new HashMap<String, TableInfo.Column>(18);
                _columnsRemoteConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRemoteConfig.put("coworkers", new TableInfo.Column("coworkers", "TEXT", true, 0, null, 1));
                _columnsRemoteConfig.put("is_contact_source_enabled", new TableInfo.Column("is_contact_source_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("is_create_chance_enabled", new TableInfo.Column("is_create_chance_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("is_create_listing_enabled", new TableInfo.Column("is_create_listing_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("is_create_seeker_enabled", new TableInfo.Column("is_create_seeker_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("is_location_module_enabled", new TableInfo.Column("is_location_module_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("is_search_chance_enabled", new TableInfo.Column("is_search_chance_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("is_search_listing_enabled", new TableInfo.Column("is_search_listing_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("is_search_seeker_enabled", new TableInfo.Column("is_search_seeker_enabled", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("purpose_timestamp", new TableInfo.Column("purpose_timestamp", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("sources", new TableInfo.Column("sources", "TEXT", true, 0, null, 1));
                _columnsRemoteConfig.put("tracked_days_of_week", new TableInfo.Column("tracked_days_of_week", "TEXT", true, 0, null, 1));
                _columnsRemoteConfig.put("tracked_time", new TableInfo.Column("tracked_time", "TEXT", true, 0, null, 1));
                _columnsRemoteConfig.put("tracker_config_date", new TableInfo.Column("tracker_config_date", "TEXT", true, 0, null, 1));
                _columnsRemoteConfig.put("tracker_disable_private_register", new TableInfo.Column("tracker_disable_private_register", "INTEGER", true, 0, null, 1));
                _columnsRemoteConfig.put("tracker_read_timeout", new TableInfo.Column("tracker_read_timeout", "TEXT", true, 0, null, 1));
                _columnsRemoteConfig.put("trade", new TableInfo.Column("trade", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRemoteConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRemoteConfig = new TableInfo("remote_config", _columnsRemoteConfig, _foreignKeysRemoteConfig, _indicesRemoteConfig);
                final TableInfo _existingRemoteConfig = TableInfo.read(_db, "remote_config");
                if (!_infoRemoteConfig.equals(_existingRemoteConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_config(pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity).\n Expected:\n" + _infoRemoteConfig + "\n Found:\n" + _existingRemoteConfig);
                }
                final HashMap<String, TableInfo.Column> _columnsLocalConfig = new HashMap<String, TableInfo.Column>(5);
                _columnsLocalConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLocalConfig.put("api_url", new TableInfo.Column("api_url", "TEXT", true, 0, null, 1));
                _columnsLocalConfig.put("update_mode", new TableInfo.Column("update_mode", "TEXT", true, 0, null, 1));
                _columnsLocalConfig.put("application_purpose_update_time_stamp", new TableInfo.Column("application_purpose_update_time_stamp", "INTEGER", true, 0, null, 1));
                _columnsLocalConfig.put("allow_whatsapp_integration", new TableInfo.Column("allow_whatsapp_integration", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalConfig = new TableInfo("local_config", _columnsLocalConfig, _foreignKeysLocalConfig, _indicesLocalConfig);
                final TableInfo _existingLocalConfig = TableInfo.read(_db, "local_config");
                if (!_infoLocalConfig.equals(_existingLocalConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_config(pl.galsadex.watch.data.local.database.entity.LocalConfigEntity).\n Expected:\n" + _infoLocalConfig + "\n Found:\n" + _existingLocalConfig);
                }
                final HashMap<String, TableInfo.Column> _columnsConversationPurpose = new HashMap<String, TableInfo.Column>(2);
                _columnsConversationPurpose.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsConversationPurpose.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationPurpose = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversationPurpose = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationPurpose = new TableInfo("conversation_purpose", _columnsConversationPurpose, _foreignKeysConversationPurpose, _indicesConversationPurpose);
                final TableInfo _existingConversationPurpose = TableInfo.read(_db, "conversation_purpose");
                if (!_infoConversationPurpose.equals(_existingConversationPurpose)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_purpose(pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity).\n Expected:\n" + _infoConversationPurpose + "\n Found:\n" + _existingConversationPurpose);
                }
                final HashMap<String, TableInfo.Column> _columnsApiContacts = new HashMap<String, TableInfo.Column>(5);
                // contact_id is checked only as a NOT NULL INTEGER key. The AUTOINCREMENT keyword
                // in the CREATE statement is not among the column facts compared here.
                _columnsApiContacts.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 1, null, 1));
                _columnsApiContacts.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
                _columnsApiContacts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsApiContacts.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
                _columnsApiContacts.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApiContacts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApiContacts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoApiContacts = new TableInfo("api_contacts", _columnsApiContacts, _foreignKeysApiContacts, _indicesApiContacts);
                final TableInfo _existingApiContacts = TableInfo.read(_db, "api_contacts");
                if (!_infoApiContacts.equals(_existingApiContacts)) {
                    return new RoomOpenHelper.ValidationResult(false, "api_contacts(pl.galsadex.watch.data.local.database.entity.ApiContactEntity).\n Expected:\n" + _infoApiContacts + "\n Found:\n" + _existingApiContacts);
                }
                final HashMap<String, TableInfo.Column> _columnsConversationSynchronizationData = new HashMap<String, TableInfo.Column>(4);
                _columnsConversationSynchronizationData.put("conversation_started_at", new TableInfo.Column("conversation_started_at", "TEXT", true, 1, null, 1));
                _columnsConversationSynchronizationData.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
                _columnsConversationSynchronizationData.put("synchronization_state", new TableInfo.Column("synchronization_state", "TEXT", true, 0, null, 1));
                _columnsConversationSynchronizationData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationSynchronizationData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversationSynchronizationData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationSynchronizationData = new TableInfo("conversation_synchronization_data", _columnsConversationSynchronizationData, _foreignKeysConversationSynchronizationData, _indicesConversationSynchronizationData);
                final TableInfo _existingConversationSynchronizationData = TableInfo.read(_db, "conversation_synchronization_data");
                if (!_infoConversationSynchronizationData.equals(_existingConversationSynchronizationData)) {
                    // This entity class sits in the synchronizationstate subpackage. The package
                    // only affects the message text, not the comparison.
                    return new RoomOpenHelper.ValidationResult(false, "conversation_synchronization_data(pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity).\n Expected:\n" + _infoConversationSynchronizationData + "\n Found:\n" + _existingConversationSynchronizationData);
                }
                final HashMap<String, TableInfo.Column> _columnsConversationCache = new HashMap<String, TableInfo.Column>(4);
                _columnsConversationCache.put("conversation_started_at", new TableInfo.Column("conversation_started_at", "TEXT", true, 1, null, 1));
                _columnsConversationCache.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
                _columnsConversationCache.put("interlocutor", new TableInfo.Column("interlocutor", "TEXT", true, 0, null, 1));
                _columnsConversationCache.put("additional_content", new TableInfo.Column("additional_content", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversationCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationCache = new TableInfo("conversation_cache", _columnsConversationCache, _foreignKeysConversationCache, _indicesConversationCache);
                final TableInfo _existingConversationCache = TableInfo.read(_db, "conversation_cache");
                if (!_infoConversationCache.equals(_existingConversationCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_cache(pl.galsadex.watch.data.local.database.entity.ConversationCacheEntity).\n Expected:\n" + _infoConversationCache + "\n Found:\n" + _existingConversationCache);
                }
                final HashMap<String, TableInfo.Column> _columnsWhatsAppConversation = new HashMap<String, TableInfo.Column>(4);
                _columnsWhatsAppConversation.put("conversation_started_at", new TableInfo.Column("conversation_started_at", "TEXT", true, 1, null, 1));
                _columnsWhatsAppConversation.put("conversation_ended_at", new TableInfo.Column("conversation_ended_at", "TEXT", true, 0, null, 1));
                _columnsWhatsAppConversation.put("conversation_type", new TableInfo.Column("conversation_type", "TEXT", true, 0, null, 1));
                _columnsWhatsAppConversation.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWhatsAppConversation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWhatsAppConversation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWhatsAppConversation = new TableInfo("whats_app_conversation", _columnsWhatsAppConversation, _foreignKeysWhatsAppConversation, _indicesWhatsAppConversation);
                final TableInfo _existingWhatsAppConversation = TableInfo.read(_db, "whats_app_conversation");
                if (!_infoWhatsAppConversation.equals(_existingWhatsAppConversation)) {
                    return new RoomOpenHelper.ValidationResult(false, "whats_app_conversation(pl.galsadex.watch.data.local.database.entity.WhatsAppConversationEntity).\n Expected:\n" + _infoWhatsAppConversation + "\n Found:\n" + _existingWhatsAppConversation);
                }
                final HashMap<String, TableInfo.Column> _columnsReminderTable = new HashMap<String, TableInfo.Column>(8);
                // reminder_date is the key column. conversation_started_at appears in this table
                // with key position 0, unlike the tables where it is the key.
                _columnsReminderTable.put("reminder_date", new TableInfo.Column("reminder_date", "INTEGER", true, 1, null, 1));
                _columnsReminderTable.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
                _columnsReminderTable.put("conversation_type", new TableInfo.Column("conversation_type", "TEXT", true, 0, null, 1));
                _columnsReminderTable.put("conversation_started_at", new TableInfo.Column("conversation_started_at", "TEXT", true, 0, null, 1));
                _columnsReminderTable.put("conversation_ended_at", new TableInfo.Column("conversation_ended_at", "TEXT", true, 0, null, 1));
                _columnsReminderTable.put("call_duration", new TableInfo.Column("call_duration", "INTEGER", true, 0, null, 1));
                _columnsReminderTable.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsReminderTable.put("displayed", new TableInfo.Column("displayed", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReminderTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReminderTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReminderTable = new TableInfo("reminder_table", _columnsReminderTable, _foreignKeysReminderTable, _indicesReminderTable);
                final TableInfo _existingReminderTable = TableInfo.read(_db, "reminder_table");
                if (!_infoReminderTable.equals(_existingReminderTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "reminder_table(pl.galsadex.watch.data.local.database.entity.ReminderEntity).\n Expected:\n" + _infoReminderTable + "\n Found:\n" + _existingReminderTable);
                }
                final HashMap<String, TableInfo.Column> _columnsSimCards = new HashMap<String, TableInfo.Column>(2);
                _columnsSimCards.put("subscription_id", new TableInfo.Column("subscription_id", "INTEGER", true, 1, null, 1));
                _columnsSimCards.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSimCards = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSimCards = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSimCards = new TableInfo("sim_cards", _columnsSimCards, _foreignKeysSimCards, _indicesSimCards);
                final TableInfo _existingSimCards = TableInfo.read(_db, "sim_cards");
                if (!_infoSimCards.equals(_existingSimCards)) {
                    return new RoomOpenHelper.ValidationResult(false, "sim_cards(pl.galsadex.watch.data.local.database.entity.SimCardEntity).\n Expected:\n" + _infoSimCards + "\n Found:\n" + _existingSimCards);
                }
                final HashMap<String, TableInfo.Column> _columnsSimCardCalls = new HashMap<String, TableInfo.Column>(4);
                _columnsSimCardCalls.put("conversation_started_at", new TableInfo.Column("conversation_started_at", "TEXT", true, 1, null, 1));
                _columnsSimCardCalls.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
                _columnsSimCardCalls.put("sim_card_subscription_id", new TableInfo.Column("sim_card_subscription_id", "INTEGER", true, 0, null, 1));
                _columnsSimCardCalls.put("sim_card_display_name", new TableInfo.Column("sim_card_display_name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSimCardCalls = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSimCardCalls = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSimCardCalls = new TableInfo("sim_card_calls", _columnsSimCardCalls, _foreignKeysSimCardCalls, _indicesSimCardCalls);
                final TableInfo _existingSimCardCalls = TableInfo.read(_db, "sim_card_calls");
                if (!_infoSimCardCalls.equals(_existingSimCardCalls)) {
                    return new RoomOpenHelper.ValidationResult(false, "sim_card_calls(pl.galsadex.watch.data.local.database.entity.SimCardCallDataEntity).\n Expected:\n" + _infoSimCardCalls + "\n Found:\n" + _existingSimCardCalls);
                }
                // Reached only when all 21 tables matched, so there is nothing to report and the
                // message is null.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "4c625876dcf0b98a7738ab880c2041f2", "52e2ca7cc75df7da8f19ff98a4b06c7a");
        // The configuration reuses the database name from the builder configuration and installs
        // RoomOpenHelper as the callback, so create, upgrade and open events all go through the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from the configuration builds the helper, so the SQLite implementation
        // behind it is decided by whatever factory the builder was given.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Deletes every row of the 21 tables in one transaction; the schema stays. No table has a
    // foreign key, so no foreign-key check is switched off.
    @Override
    public void clearAllTables() {
        // This list must hold the same 21 names as the tracker and drop lists. A table missing
        // here would keep its rows after clearAllTables.
        super.performClear(false, "user_location_table","user_table","black_list_table","call_registry_size_table","call_table","numbers_table","ui_field","ui_screen","note_cache_table","address_location_table","call_registry_cache","remote_config","local_config","conversation_purpose","api_contacts","conversation_synchronization_data","conversation_cache","whats_app_conversation","reminder_table","sim_cards","sim_card_calls");
    }

    /**
     * No auto-migrations are declared, so the list is empty. Bringing an older file to version 84
     * depends on Migration objects given to the builder or on destructive fallback.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    /**
     * Empty set, so no AutoMigrationSpec instance has to be given to the builder.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports. Room uses the
     * map to check that converters that must be supplied at build time were supplied, and it fails
     * to set up the database if one is missing. The values come from the same implementation
     * classes the accessors above build.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserLocationDao.class, UserLocationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CallRegistryCacheDao.class, CallRegistryCacheDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BlockedPhoneDao.class, BlockedPhoneDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CallRegistryDao.class, CallRegistrySizeDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CallDao.class, CallDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NumberDao.class, NumberDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UiDao.class, UiDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NoteDao.class, NoteCacheDao.getRequiredConverters());
        // The RoomMarker.class entry takes its list from EmptyConverterProvider rather than from
        // one of the implementations built by the accessors.
        _typeConvertersMap.put(RoomMarker.class, EmptyConverterProvider.getRequiredConverters());
        _typeConvertersMap.put(RemoteConfigDao.class, RemoteConfigDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LocalConfigDao.class, LocalConfigDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ConversationPurposeDao.class, ConversationPurposeDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ApiContactDao.class, ApiContactDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ConversationSynchronizationDao.class, ConversationSynchronizationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ConversationCacheDao.class, ConversationCacheDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(WhatsAppConversationDao.class, WhatsAppConversationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SimCardDao.class, SimCardDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SimCardCallDao.class, SimCardCallDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
