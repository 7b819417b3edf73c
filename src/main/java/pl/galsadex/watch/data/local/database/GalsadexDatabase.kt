/*
 * Declares the app's Room database: twenty entity classes become its tables, and Room's generated
 * subclass implements each abstract getter to hand out a DAO. All reads and writes reach the
 * tables through these DAOs, so every query is checked when the code is compiled. Columns whose
 * types SQLite cannot hold are turned into JSON text by GsonConverters, which applies to every
 * entity and DAO here. The schema version ties the entity list to the file on the device, so any
 * change to an entity or to this list must move the version.
 */
package pl.galsadex.watch.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import pl.galsadex.watch.data.local.database.converter.GsonConverters
import pl.galsadex.watch.data.local.database.dao.ApiContactDao
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao
import pl.galsadex.watch.data.local.database.dao.CallDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryDao
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao
import pl.galsadex.watch.data.local.database.dao.ConversationPurposeDao
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.dao.LocalConfigDao
import pl.galsadex.watch.data.local.database.dao.NoteDao
import pl.galsadex.watch.data.local.database.dao.NumberDao
import pl.galsadex.watch.data.local.database.dao.ReminderDao
import pl.galsadex.watch.data.local.database.dao.RemoteConfigDao
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao
import pl.galsadex.watch.data.local.database.dao.SimCardDao
import pl.galsadex.watch.data.local.database.dao.UiDao
import pl.galsadex.watch.data.local.database.dao.UserDao
import pl.galsadex.watch.data.local.database.dao.UserLocationDao
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao
import pl.galsadex.watch.data.local.database.entity.ApiContactEntity
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.CallRegistryCache
import pl.galsadex.watch.data.local.database.entity.CallRegistryEntity
import pl.galsadex.watch.data.local.database.entity.ConversationCacheEntity
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity
import pl.galsadex.watch.data.local.database.entity.LocalConfigEntity
import pl.galsadex.watch.data.local.database.entity.NoteCache
import pl.galsadex.watch.data.local.database.entity.NumberEntity
import pl.galsadex.watch.data.local.database.entity.ReminderEntity
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity
import pl.galsadex.watch.data.local.database.entity.SimCardCallDataEntity
import pl.galsadex.watch.data.local.database.entity.SimCardEntity
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity
import pl.galsadex.watch.data.local.database.entity.UiScreen
import pl.galsadex.watch.data.local.database.entity.UserEntity
import pl.galsadex.watch.data.local.database.entity.UserLocationEntity
import pl.galsadex.watch.data.local.database.entity.WhatsAppConversationEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity

/**
 * Version 25 is compared with the version stored in the device file when the database opens. A
 * different number needs a migration for that step, or a destructive fallback set where the
 * database is built; otherwise opening fails. With exportSchema false no schema JSON is written,
 * so there is no record of earlier schemas to write a migration against.
 */
@Database(
    entities = [
        CallEntity::class,
        BlockedPhoneEntity::class,
        NumberEntity::class,
        SimCardEntity::class,
        SimCardCallDataEntity::class,
        WhatsAppConversationEntity::class,
        CallRegistryEntity::class,
        ConversationCacheEntity::class,
        UserLocationEntity::class,
        UserEntity::class,
        ConversationPurposeEntity::class,
        LocalConfigEntity::class,
        ConversationSynchronizationDataEntity::class,
        CallRegistryCache::class,
        ApiContactEntity::class,
        ReminderEntity::class,
        UiScreen::class,
        UiFieldEntity::class,
        RemoteConfigEntity::class,
        NoteCache::class,
    ],
    version = 25,
    exportSchema = false
)
/**
 * These converters are registered at database level, so each converter pair in GsonConverters is
 * available to all entities and DAO queries. A column type with no matching pair stops the build.
 */
@TypeConverters(GsonConverters::class)
abstract class GalsadexDatabase : RoomDatabase() {
    /**
     * Room implements each of these getters, and the tables they serve are the ones named in the
     * entity list above.
     */
    abstract fun callDao(): CallDao
    abstract fun blockedPhoneDao(): BlockedPhoneDao
    abstract fun numberDao(): NumberDao

    abstract fun remoteConfigDao(): RemoteConfigDao
    abstract fun reminderDao(): ReminderDao
    abstract fun apiContactDao(): ApiContactDao
    abstract fun localConfigDao(): LocalConfigDao
    /**
     * This one DAO serves two entities, UiScreen and UiFieldEntity.
     */
    abstract fun uiDao(): UiDao
    abstract fun simCardDao(): SimCardDao
    abstract fun simCardCallDao(): SimCardCallDao
    abstract fun whatsAppConversationDao(): WhatsAppConversationDao
    abstract fun callRegistryDao(): CallRegistryDao
    abstract fun conversationCacheDao(): ConversationCacheDao
    abstract fun conversationPurposeDao(): ConversationPurposeDao
    abstract fun conversationSynchronizationDao(): ConversationSynchronizationDao
    abstract fun callRegistryCacheDao(): CallRegistryCacheDao
    abstract fun noteDao(): NoteDao
    abstract fun userDao(): UserDao
    abstract fun userLocationDao(): UserLocationDao
}
