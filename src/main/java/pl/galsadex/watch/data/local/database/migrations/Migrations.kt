/*
 * Holds the Room schema migrations for the local SQLite database, one Migration object for each
 * step from version 29 up to 84. Each object runs raw SQL against the SupportSQLiteDatabase that
 * Room passes to migrate. Room chooses migrations by their start and end versions, not by where
 * they are declared, so the newest-first order here has no effect. A database at version N is
 * upgraded by chaining N→N+1, N+1→N+2 and so on, which means each step must leave exactly the
 * schema the next step expects. Many steps drop a table and create it again without copying rows,
 * so data in those tables is discarded on upgrade.
 */
package pl.galsadex.watch.data.local.database.migrations

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Turns off the line-length lint rule for the whole object, because most DDL statements are kept
 * on a single line so each table's columns can be read in one place.
 */
@Suppress(
    "MaxLineLength",
)
/**
 * Stateless holder: every member is a Migration whose migrate body issues only execSQL calls, so
 * nothing is shared between steps except the database itself.
 */
object Migrations {
    /**
     * Adds a nullable integer flag to local_config, the table created in the 66→67 step. Because
     * the column has no NOT NULL and no DEFAULT, every existing row reads NULL for it until the
     * row is written again.
     */
    val migration83To84: Migration = object : Migration(83, 84) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE local_config ADD COLUMN allow_whatsapp_integration INTEGER"
            )
        }
    }

    /**
     * Rebuilds whats_app_conversation from the 81→82 layout. The interlocutor and
     * additional_content columns are replaced by conversation_ended_at and conversation_type. No
     * rows are copied, so every stored conversation is lost.
     */
    val migration82To83: Migration = object : Migration(82, 83) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A plain DROP TABLE without IF EXISTS throws if the table is absent. This step
            // therefore depends on 81→82 having run first.
            database.execSQL("drop table whats_app_conversation")
            database.execSQL(
                "CREATE TABLE whats_app_conversation(conversation_started_at TEXT NOT NULL PRIMARY KEY, conversation_ended_at TEXT NOT NULL, phone_number TEXT NOT NULL, conversation_type TEXT NOT NULL)"
            )
        }
    }

    /**
     * Creates whats_app_conversation keyed by conversation_started_at, so two conversations with
     * the same start text cannot both be stored.
     */
    val migration81To82: Migration = object : Migration(81, 82) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE whats_app_conversation(" +
                        "conversation_started_at TEXT NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL, " +
                        "interlocutor TEXT NOT NULL," +
                        "additional_content TEXT NOT NULL)"
            )
        }
    }

    /**
     * Creates sim_card_calls, keyed by conversation start time. A row inserted without
     * sim_card_subscription_id gets -1 from the column default rather than NULL.
     */
    val migration80To81: Migration = object : Migration(80, 81) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE sim_card_calls(" +
                        "conversation_started_at TEXT NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL," +
                        "sim_card_subscription_id INTEGER NOT NULL DEFAULT -1," +
                        "sim_card_display_name TEXT NOT NULL)"
            )
        }
    }

    /**
     * Empty body: the step changes no table. When Room applies it, the version number still
     * advances, and Room then checks the resulting schema against the one it expects for version
     * 80.
     */
    val migration79To80: Migration = object : Migration(79, 80) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    /**
     * Empty step, like 79→80. It only lets the version chain pass from 78 to 79 without touching
     * any table.
     */
    val migration78To79: Migration = object : Migration(78, 79) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    /**
     * Creates sim_cards with subscription_id as the integer primary key, so each subscription id
     * can appear at most once.
     */
    val migration77To78: Migration = object : Migration(77, 78) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE sim_cards(" +
                        "subscription_id INTEGER NOT NULL PRIMARY KEY, " +
                        "display_name TEXT NOT NULL)"
            )
        }
    }

    /**
     * Empty step that advances the version from 76 to 77 without touching any table.
     */
    val migration76To77: Migration = object : Migration(76, 77) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    /**
     * Third rebuild of reminder_table. It adds a displayed column defaulting to 0 to the 74→75
     * layout. Dropping first discards all pending reminders.
     */
    val migration75To76: Migration = object : Migration(75, 76) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table reminder_table")
            database.execSQL(
                "CREATE TABLE reminder_table(" +
                        "reminder_date INTEGER NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL," +
                        "conversation_type TEXT NOT NULL," +
                        "conversation_started_at TEXT NOT NULL," +
                        "conversation_ended_at TEXT NOT NULL," +
                        "call_duration INTEGER NOT NULL," +
                        "message TEXT NOT NULL," +
                        "displayed INTEGER NOT NULL DEFAULT 0)"
            )
        }
    }

    /**
     * Rebuilds reminder_table from the 73→74 layout with an extra message column. Existing
     * reminders are dropped rather than copied.
     */
    val migration74To75: Migration = object : Migration(74, 75) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table reminder_table")
            database.execSQL(
                "CREATE TABLE reminder_table(" +
                        "reminder_date INTEGER NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL," +
                        "conversation_type TEXT NOT NULL," +
                        "conversation_started_at TEXT NOT NULL," +
                        "conversation_ended_at TEXT NOT NULL," +
                        "call_duration INTEGER NOT NULL," +
                        "message TEXT NOT NULL)"
            )
        }
    }

    /**
     * Replaces the 72→73 reminder_table, which stored one conversation TEXT, with separate columns
     * for phone number, type, start, end and duration. reminder_date stays the primary key, so two
     * reminders with the same date value conflict.
     */
    val migration73To74: Migration = object : Migration(73, 74) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table reminder_table")
            database.execSQL(
                "CREATE TABLE reminder_table(" +
                        "reminder_date INTEGER NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL," +
                        "conversation_type TEXT NOT NULL," +
                        "conversation_started_at TEXT NOT NULL," +
                        "conversation_ended_at TEXT NOT NULL," +
                        "call_duration INTEGER NOT NULL)"
            )
        }
    }

    /**
     * First version of reminder_table. The later steps 73→74, 74→75 and 75→76 each drop it, so on
     * a full upgrade its rows do not survive.
     */
    val migration72To73: Migration = object : Migration(72, 73) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE reminder_table(" +
                        "reminder_date INTEGER NOT NULL PRIMARY KEY, " +
                        "conversation TEXT NOT NULL)"
            )
        }
    }

    /**
     * Rebuilds conversation_cache, replacing the single conversation column from 70→71 with
     * interlocutor and additional_content. The cached rows are discarded, not converted.
     */
    val migration71To72: Migration = object : Migration(71, 72) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table conversation_cache")
            database.execSQL(
                "CREATE TABLE conversation_cache(" +
                        "conversation_started_at TEXT NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL, " +
                        "interlocutor TEXT NOT NULL," +
                        "additional_content TEXT NOT NULL)"
            )
        }
    }

    /**
     * Creates conversation_cache, keyed by conversation_started_at like the other conversation
     * tables.
     */
    val migration70To71: Migration = object : Migration(70, 71) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE conversation_cache(" +
                        "conversation_started_at TEXT NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL, " +
                        "conversation TEXT NOT NULL)"
            )
        }
    }

    /**
     * Creates conversation_synchronization_data, one row for each conversation start, with its
     * state and payload held as text.
     */
    val migration69To70: Migration = object : Migration(69, 70) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE conversation_synchronization_data(" +
                        "conversation_started_at TEXT NOT NULL PRIMARY KEY, " +
                        "phone_number TEXT NOT NULL, " +
                        "synchronization_state TEXT NOT NULL, " +
                        "data TEXT NOT NULL)"
            )
        }
    }

    /**
     * Empty step that moves the version from 68 to 69 without touching any table.
     */
    val migration68To69: Migration = object : Migration(68, 69) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    /**
     * Creates api_contacts with an integer contact_id key. All other columns are NOT NULL with no
     * default, so every insert must supply them.
     */
    val migration67To68: Migration = object : Migration(67, 68) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE api_contacts(" +
                        "contact_id INTEGER NOT NULL PRIMARY KEY, " +
                        "name TEXT NOT NULL, " +
                        "last_name TEXT NOT NULL, " +
                        "phone_number TEXT NOT NULL, " +
                        "email TEXT NOT NULL)"
            )
        }
    }

    /**
     * Replaces app_configuration_table with the new local_config table. Nothing is copied, so
     * every setting stored in the old table is lost, including update_mode and the flags added
     * between 32 and 63. Those settings exist only in their defaults until the app writes them
     * again.
     */
    val migration66To67: Migration = object : Migration(66, 67) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table app_configuration_table")
            database.execSQL(
                "CREATE TABLE local_config(" +
                        "id INTEGER NOT NULL PRIMARY KEY, " +
                        "api_url TEXT NOT NULL, " +
                        "update_mode TEXT NOT NULL, " +
                        "application_purpose_update_time_stamp INTEGER NOT NULL)"
            )
        }
    }

    /**
     * Creates conversation_purpose as a simple id-to-name table.
     */
    val migration65To66: Migration = object : Migration(65, 66) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE conversation_purpose(" +
                        "id INTEGER NOT NULL PRIMARY KEY, " +
                        "name TEXT NOT NULL)"
            )
        }
    }

    /**
     * Performs two unrelated changes in one step. It drops sms_table and creates remote_config. If
     * sms_table does not exist, the drop throws before remote_config is created.
     */
    val migration64To65: Migration = object : Migration(64, 65) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table sms_table")
            database.execSQL(
                "CREATE TABLE remote_config(" +
                        "id INTEGER NOT NULL PRIMARY KEY, " +
                        "coworkers TEXT NOT NULL, " +
                        "is_contact_source_enabled INTEGER NOT NULL, " +
                        "is_create_chance_enabled INTEGER NOT NULL, " +
                        "is_create_listing_enabled INTEGER NOT NULL, " +
                        "is_create_seeker_enabled INTEGER NOT NULL, " +
                        "is_location_module_enabled INTEGER NOT NULL, " +
                        "is_search_chance_enabled INTEGER NOT NULL, " +
                        "is_search_listing_enabled INTEGER NOT NULL, " +
                        "is_search_seeker_enabled INTEGER NOT NULL, " +
                        "purpose_timestamp INTEGER NOT NULL, " +
                        "sources TEXT NOT NULL, " +
                        "trade TEXT NOT NULL, " +
                        "tracked_days_of_week TEXT NOT NULL, " +
                        "tracked_time TEXT NOT NULL, " +
                        "tracker_config_date TEXT NOT NULL, " +
                        "tracker_disable_private_register INTEGER NOT NULL, " +
                        "tracker_read_timeout TEXT NOT NULL)"
            )
        }
    }

    /**
     * Creates address_location_table. Rows inserted without address or level get an empty string
     * and 0 from the defaults.
     */
    val migration63To64: Migration = object : Migration(63, 64) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // id is TEXT, not INTEGER, so it is an ordinary text key and not an alias of SQLite's
            // rowid.
            database.execSQL("CREATE TABLE address_location_table(id TEXT NOT NULL PRIMARY KEY, address TEXT NOT NULL DEFAULT '', level INTEGER NOT NULL DEFAULT 0)")
        }
    }

    /**
     * Uses three statements because SQLite's ALTER TABLE ADD COLUMN adds only one column per
     * statement. Each NOT NULL column needs a non-null DEFAULT, or SQLite rejects the ALTER on a
     * table that has rows.
     */
    val migration62To63: Migration = object : Migration(62, 63) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isSearchListingEnabled INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isSearchSeekerEnabled INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isSearchChanceEnabled INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds one boolean-style flag. The default 0 fills it for existing configuration rows.
     */
    val migration61To62: Migration = object : Migration(61, 62) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isContactSourceMandatory INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds callPurpose to call_registry_cache. Existing rows get an empty string, which satisfies
     * NOT NULL.
     */
    val migration60To61: Migration = object : Migration(60, 61) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_registry_cache ADD COLUMN callPurpose TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * Adds the same nullable contactSource column to call_table and note_cache_table. This keeps
     * the two tables' shared columns in step, as the 48→49, 50→51 and 52→53 steps also do.
     */
    val migration59To60: Migration = object : Migration(59, 60) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_table ADD COLUMN contactSource TEXT")
            database.execSQL("ALTER TABLE note_cache_table ADD COLUMN contactSource TEXT")
        }
    }

    /**
     * Adds a nullable sources column, so existing configuration rows read NULL.
     */
    val migration58To59: Migration = object : Migration(58, 59) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN sources TEXT")
        }
    }

    /**
     * Adds a NOT NULL flag with default 0, so SQLite accepts the ALTER on a non-empty table.
     */
    val migration57To58: Migration = object : Migration(57, 58) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isContactSourceEnabled INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds apiUrl as NOT NULL. SQLite therefore needs the literal default, and every existing
     * configuration row takes that default value.
     */
    val migration56To57: Migration = object : Migration(56, 57) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE app_configuration_table ADD COLUMN apiUrl TEXT NOT NULL DEFAULT 'https://service.example'",
            )
        }
    }

    /**
     * Adds stop to call_registry_cache, with an empty string for rows already cached.
     */
    val migration55To56: Migration = object : Migration(55, 56) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_registry_cache ADD COLUMN stop TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * Rebuilds call_registry_cache from 53→54, splitting name into firstName and lastName. The old
     * rows are dropped, not split, so cached entries from before this step are lost.
     */
    val migration54To55: Migration = object : Migration(54, 55) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table call_registry_cache")
            // start is the primary key, so one cached entry exists for each call start.
            // mustBeSendToCrmFirst defaults to 0 for inserts that omit it.
            database.execSQL("CREATE TABLE call_registry_cache(start TEXT NOT NULL PRIMARY KEY, phoneNumber TEXT NOT NULL, firstName TEXT NOT NULL, lastName TEXT NOT NULL, type TEXT NOT NULL, mustBeSendToCrmFirst INTEGER NOT NULL DEFAULT 0)")
        }
    }

    /**
     * Creates the first call_registry_cache with a single name column. That column is replaced by
     * first and last name in the next step.
     */
    val migration53To54: Migration = object : Migration(53, 54) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE call_registry_cache(start TEXT NOT NULL PRIMARY KEY, phoneNumber TEXT NOT NULL, name TEXT NOT NULL, type TEXT NOT NULL, mustBeSendToCrmFirst INTEGER NOT NULL DEFAULT 0)")
        }
    }

    /**
     * Adds nullable pinnedChances to both call tables. Existing rows read NULL.
     */
    val migration52To53: Migration = object : Migration(52, 53) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_table ADD COLUMN pinnedChances TEXT")
            database.execSQL("ALTER TABLE note_cache_table ADD COLUMN pinnedChances TEXT")
        }
    }

    /**
     * Adds two NOT NULL flags in two statements, one for each column, each defaulting to 0.
     */
    val migration51To52: Migration = object : Migration(51, 52) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isCreateListingEnabled INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isCreateSeekerEnabled INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds chanceName to call_table and note_cache_table. Existing rows get an empty string so NOT
     * NULL holds.
     */
    val migration50To51: Migration = object : Migration(50, 51) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_table ADD COLUMN chanceName TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE note_cache_table ADD COLUMN chanceName TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * Adds one NOT NULL flag defaulting to 0.
     */
    val migration49To50: Migration = object : Migration(49, 50) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isCreateChanceEnabled INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds createChance to both call tables with default 0, keeping their columns aligned.
     */
    val migration48To49: Migration = object : Migration(48, 49) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_table ADD COLUMN createChance INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE note_cache_table ADD COLUMN createChance INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds autoSender only to call_table. note_cache_table does not get this column.
     */
    val migration47To48: Migration = object : Migration(47, 48) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_table ADD COLUMN autoSender INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds nullable products text to the configuration table.
     */
    val migration46To47: Migration = object : Migration(46, 47) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN products TEXT")
        }
    }

    /**
     * Adds a NOT NULL coworker flag to black_list_table. Existing entries get 0.
     */
    val migration45To46: Migration = object : Migration(45, 46) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE black_list_table ADD COLUMN coworker INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds a NOT NULL location flag defaulting to 0.
     */
    val migration44To45: Migration = object : Migration(44, 45) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN isLocationModuleEnabled INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds three nullable text columns, one statement each, so existing configuration rows read
     * NULL for all three.
     */
    val migration43To44: Migration = object : Migration(43, 44) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN trackedDaysOfWeek TEXT")
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN trackerTimeStart TEXT")
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN trackerTimeStop TEXT")
        }
    }

    /**
     * Adds a NOT NULL flag to user_location_table. The trailing spaces in the SQL text do not
     * affect the statement.
     */
    val migration42To43: Migration = object : Migration(42, 43) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user_location_table ADD COLUMN mobile INTEGER NOT NULL DEFAULT 0  ")
        }
    }

    /**
     * Adds a NOT NULL mocked flag to location rows, with 0 for rows already stored.
     */
    val migration41To42: Migration = object : Migration(41, 42) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE user_location_table ADD COLUMN mocked INTEGER NOT NULL DEFAULT 0  ")
        }
    }

    /**
     * Adds createContact to note_cache_table, which was created in 38→39.
     */
    val migration40To41: Migration = object : Migration(40, 41) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE note_cache_table ADD COLUMN createContact INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * The update_mode default is not written literally in the SQL. It is taken from
     * defaultUpdateMode through a string template.
     */
    val migration39To40: Migration = object : Migration(39, 40) {
        // Holds the value that the migrate body splices into the DEFAULT clause.
        private val defaultUpdateMode = "prod"
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN update_mode TEXT NOT NULL DEFAULT $defaultUpdateMode")
        }
    }

    /**
     * Drops temp_call_table and creates note_cache_table with the same columns as the 37→38
     * layout. Rows are not copied, so any cached notes are lost in the switch.
     */
    val migration38To39: Migration = object : Migration(38, 39) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table temp_call_table")
            database.execSQL(
                "CREATE TABLE note_cache_table(phoneNumber TEXT NOT NULL, start TEXT NOT NULL PRIMARY KEY, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, conversationPurpose TEXT, pinnedListings TEXT, pinnedSeekers TEXT,specificSeekingList TEXT,specificListingList TEXT,generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL)"
            )
        }
    }

    /**
     * Rebuilds temp_call_table with start as the primary key instead of phoneNumber. After this
     * step, one phone number can have several rows, as long as their start values differ.
     */
    val migration37To38: Migration = object : Migration(37, 38) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table temp_call_table")
            database.execSQL(
                "CREATE TABLE temp_call_table(phoneNumber TEXT NOT NULL, start TEXT NOT NULL PRIMARY KEY, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, conversationPurpose TEXT, pinnedListings TEXT, pinnedSeekers TEXT,specificSeekingList TEXT,specificListingList TEXT,generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL)"
            )
        }
    }

    /**
     * Adds a NOT NULL start column to temp_call_table. phoneNumber remains the primary key, so
     * there is still at most one row for each number.
     */
    val migration36To37: Migration = object : Migration(36, 37) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table temp_call_table")
            database.execSQL("CREATE TABLE temp_call_table(phoneNumber TEXT NOT NULL PRIMARY KEY, start TEXT NOT NULL, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, conversationPurpose TEXT, pinnedListings TEXT, pinnedSeekers TEXT,specificSeekingList TEXT,specificListingList TEXT,generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL)")
        }
    }

    /**
     * Replaces the integer id key from 34→35 with phoneNumber as the primary key. The earlier rows
     * are discarded.
     */
    val migration35To36: Migration = object : Migration(35, 36) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table temp_call_table")
            database.execSQL("CREATE TABLE temp_call_table(phoneNumber TEXT NOT NULL PRIMARY KEY, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, conversationPurpose TEXT, pinnedListings TEXT, pinnedSeekers TEXT,specificSeekingList TEXT,specificListingList TEXT,generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL)")
        }
    }
    /**
     * Creates temp_call_table for the first time. The next three steps each drop and recreate it.
     */
    val migration34To35: Migration = object : Migration(34, 35) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE temp_call_table(id INTEGER NOT NULL PRIMARY KEY, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, conversationPurpose TEXT, pinnedListings TEXT, pinnedSeekers TEXT,specificSeekingList TEXT,specificListingList TEXT,generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL)")
        }
    }

    /**
     * Adds a NOT NULL flag with default 0 to the configuration table.
     */
    val migration33To34: Migration = object : Migration(33, 34) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN use_debug_url INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Adds a NOT NULL flag with default 0, so SQLite accepts it on a populated table.
     */
    val migration32To33: Migration = object : Migration(32, 33) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE app_configuration_table ADD COLUMN galsadex_employee INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Renames the pinnedListing and pinnedSeeker columns to pinnedListings and pinnedSeekers by
     * rebuilding the table. SQLite versions older than 3.25 have no RENAME COLUMN. For example, a
     * row whose pinnedListing is 'a' ends up with pinnedListings 'a'.
     */
    val migration31To32: Migration = object : Migration(31, 32) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The rename must come first, so the call_table name is free for the new CREATE.
            database.execSQL("ALTER TABLE call_table rename to call_tablecopy")
            database.execSQL("ALTER TABLE call_tablecopy ADD COLUMN pinnedListings TEXT")
            database.execSQL("ALTER TABLE call_tablecopy ADD COLUMN pinnedSeekers TEXT")
            database.execSQL("CREATE TABLE call_table(type TEXT NOT NULL, phoneNumber TEXT NOT NULL, start TEXT NOT NULL PRIMARY KEY, stop TEXT NOT NULL, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL, registered INTEGER NOT NULL DEFAULT 0, callStatus TEXT NOT NULL, conversationPurpose TEXT, pinnedListings TEXT, pinnedSeekers TEXT)")
            // The SELECT reads the old singular columns and writes them into the new plural ones.
            // The values for every other column are copied unchanged.
            database.execSQL("INSERT INTO call_table(type,phoneNumber,start,stop,firstName,lastName,companyName,email,note,generalListing,generalSeeking,registered,callStatus,conversationPurpose,pinnedListings,pinnedSeekers) SELECT type,phoneNumber,start,stop,firstName,lastName,companyName,email,note,generalListing,generalSeeking,registered,callStatus,conversationPurpose,pinnedListing,pinnedSeeker FROM call_tablecopy")
            // The copy is dropped only after the INSERT has moved its rows. Dropping it earlier
            // would lose the call history.
            database.execSQL("drop table call_tablecopy")
        }
    }

    /**
     * Creates the ui_screen and ui_field tables, then rebuilds two tables. app_configuration_table
     * drops its module flags and gains snake_case names and a trade column. call_table gains
     * nullable pinnedListing and pinnedSeeker columns.
     */
    val migration30To31: Migration = object : Migration(30, 31) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE ui_screen(screen TEXT NOT NULL PRIMARY KEY)")
            // ui_field uses a text primaryKey column as its key. Every other column except name
            // and position may be NULL.
            database.execSQL("CREATE TABLE ui_field(label TEXT, name TEXT NOT NULL, type TEXT, action TEXT, screen TEXT, position INTEGER NOT NULL DEFAULT 0, selectedValues TEXT, required INTEGER,result TEXT,primaryKey TEXT PRIMARY KEY NOT NULL)")
            database.execSQL("ALTER TABLE app_configuration_table rename to app_configuration_tablecopy")
            database.execSQL("CREATE TABLE app_configuration_table(time_out_value INTEGER, disable_private_register INTEGER DEFAULT 0, number_of_visible_calls_from_the_unique_caller INTEGER, id INTEGER PRIMARY KEY NOT NULL, call_purpose_values TEXT, trade TEXT, server_purpose_time_stamp TEXT NOT NULL, application_purpose_update_time_stamp TEXT)")
            // Gives the old rows a trade value before copying. The INSERT…SELECT below names
            // trade, so this column must exist on the copy before the INSERT runs.
            database.execSQL("ALTER TABLE app_configuration_tablecopy ADD COLUMN trade TEXT NOT NULL DEFAULT 'realestate' ")
            // Maps the camelCase source columns numberOfVisibleCallsFromTheUniqueCaller and
            // callPurposeValues onto their snake_case targets. Flags such as enableLocationModule
            // have no target column, so their values are dropped.
            database.execSQL("INSERT INTO app_configuration_table(time_out_value,disable_private_register,number_of_visible_calls_from_the_unique_caller,id,call_purpose_values,trade,server_purpose_time_stamp,application_purpose_update_time_stamp) SELECT time_out_value,disable_private_register,numberOfVisibleCallsFromTheUniqueCaller,id,callPurposeValues,trade,server_purpose_time_stamp,application_purpose_update_time_stamp FROM app_configuration_tablecopy")
            database.execSQL("drop table app_configuration_tablecopy")
            database.execSQL("ALTER TABLE call_table rename to call_tablecopy")
            database.execSQL("ALTER TABLE call_tablecopy ADD COLUMN pinnedListing TEXT")
            database.execSQL("ALTER TABLE call_tablecopy ADD COLUMN pinnedSeeker TEXT")
            database.execSQL("CREATE TABLE call_table(type TEXT NOT NULL, phoneNumber TEXT NOT NULL, start TEXT NOT NULL PRIMARY KEY, stop TEXT NOT NULL, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL, registered INTEGER NOT NULL DEFAULT 0, callStatus TEXT NOT NULL, conversationPurpose TEXT, pinnedListing TEXT, pinnedSeeker TEXT)")
            // pinnedListing and pinnedSeeker are left out of the column list, so every copied call
            // row gets NULL in both.
            database.execSQL("INSERT INTO call_table(type,phoneNumber,start,stop,firstName,lastName,companyName,email,note,generalListing,generalSeeking,registered,callStatus,conversationPurpose) SELECT type,phoneNumber,start,stop,firstName,lastName,companyName,email,note,generalListing,generalSeeking,registered,callStatus,conversationPurpose FROM call_tablecopy")
            // This drop runs after the INSERT, which frees the copy name for the next rebuild in
            // 31→32.
            database.execSQL("drop table call_tablecopy")
        }
    }

    /**
     * Renames call_table's columns by rebuilding it. callStartedAt→start, callEndedAt→stop,
     * callerName→firstName, callerSurname→lastName, callerCompany→companyName, callerEmail→email,
     * propertyCreate→generalListing, propertySearch→generalSeeking and target→conversationPurpose.
     */
    val migration29To30: Migration = object : Migration(29, 30) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE call_table rename to call_tablecopy")
            // start becomes the primary key. If two old rows share a callStartedAt value, the
            // INSERT below fails with a constraint error and execSQL throws, stopping the upgrade.
            database.execSQL("CREATE TABLE call_table(type TEXT NOT NULL, phoneNumber TEXT NOT NULL, start TEXT NOT NULL PRIMARY KEY, stop TEXT NOT NULL, firstName TEXT NOT NULL, lastName TEXT NOT NULL, companyName TEXT NOT NULL, email TEXT NOT NULL, note TEXT NOT NULL, generalListing TEXT NOT NULL, generalSeeking TEXT NOT NULL, registered INTEGER NOT NULL DEFAULT 0, callStatus TEXT NOT NULL, conversationPurpose TEXT)")
            database.execSQL("INSERT INTO call_table(type,phoneNumber,start,stop,firstName,lastName,companyName,email,note,generalListing,generalSeeking,registered,callStatus,conversationPurpose) SELECT type,phoneNumber,callStartedAt,callEndedAt,callerName,callerSurname,callerCompany,callerEmail,note,propertyCreate,propertySearch,registered,callStatus,target FROM call_tablecopy")
            database.execSQL("drop table call_tablecopy")
            database.execSQL("ALTER TABLE app_configuration_table rename to app_configuration_tablecopy")
            // Keeps the old configuration columns and adds callPurposeValues and the two purpose
            // timestamps. server_purpose_time_stamp is NOT NULL with no default, so every copied
            // row must supply it.
            database.execSQL("CREATE TABLE app_configuration_table(time_out_value INTEGER, disable_private_register INTEGER DEFAULT 0, enableLocationModule INTEGER DEFAULT 0, ignoreMissedCalls INTEGER DEFAULT 0, location_interval INTEGER, numberOfVisibleCallsFromTheUniqueCaller INTEGER, enablePropertyCreate INTEGER DEFAULT 0, enablePropertySearch INTEGER DEFAULT 0, enableTargetField INTEGER DEFAULT 0, targetIsRequired INTEGER DEFAULT 0 NOT NULL, id INTEGER PRIMARY KEY NOT NULL, callPurposeValues TEXT, server_purpose_time_stamp TEXT NOT NULL, application_purpose_update_time_stamp TEXT)")
            // These ALTERs run before the INSERT so that the SELECT can name the three new columns
            // on the copy.
            database.execSQL("ALTER TABLE app_configuration_tablecopy ADD COLUMN callPurposeValues TEXT")
            // Uses the default '0' so that existing rows get a non-null value, which both SQLite's
            // ALTER rule and the NOT NULL target column require.
            database.execSQL("ALTER TABLE app_configuration_tablecopy ADD COLUMN server_purpose_time_stamp TEXT NOT NULL DEFAULT '0' ")
            database.execSQL("ALTER TABLE app_configuration_tablecopy ADD COLUMN application_purpose_update_time_stamp TEXT")
            // Copies every configuration row column for column. The three columns just added carry
            // NULL, '0' and NULL into the new table.
            database.execSQL("INSERT INTO app_configuration_table(time_out_value,disable_private_register,enableLocationModule,ignoreMissedCalls,location_interval,numberOfVisibleCallsFromTheUniqueCaller,enablePropertyCreate,enablePropertySearch,enableTargetField,targetIsRequired,id,callPurposeValues,server_purpose_time_stamp,application_purpose_update_time_stamp) SELECT time_out_value,disable_private_register,enableLocationModule,ignoreMissedCalls,location_interval,numberOfVisibleCallsFromTheUniqueCaller,enablePropertyCreate,enablePropertySearch,enableTargetField,targetIsRequired,id,callPurposeValues,server_purpose_time_stamp,application_purpose_update_time_stamp FROM app_configuration_tablecopy")
            // The copy is dropped last, once its rows have been moved into the rebuilt table.
            database.execSQL("drop table app_configuration_tablecopy")
        }
    }
}
