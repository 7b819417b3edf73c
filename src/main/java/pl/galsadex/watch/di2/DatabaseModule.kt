package pl.galsadex.watch.di2

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pl.galsadex.watch.data.local.database.GalsadexDatabase
import pl.galsadex.watch.data.local.database.dao.ApiContactDao
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao
import pl.galsadex.watch.data.local.database.dao.CallDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryDao
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao
import pl.galsadex.watch.data.local.database.dao.ConversationPurposeDao
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.dao.LocalConfigDao
import pl.galsadex.watch.data.local.database.dao.UserDao
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao
import pl.galsadex.watch.data.local.database.migrations.Migrations

/**
 * The app's Room database and the DAOs the di2 factories hand out. Callers read and write on the
 * thread they run on (the app's start reads the local config on the main thread), so main-thread
 * queries are allowed. A database file from schema 29 or later is brought up to 84 by Migrations.
 */
@Module
class DatabaseModule(private val context: Context) {

    @Singleton
    @Provides
    fun getDatabase(): GalsadexDatabase =
        Room.databaseBuilder(context, GalsadexDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .addMigrations(
                Migrations.migration29To30, Migrations.migration30To31, Migrations.migration31To32,
                Migrations.migration32To33, Migrations.migration33To34, Migrations.migration34To35,
                Migrations.migration35To36, Migrations.migration36To37, Migrations.migration37To38,
                Migrations.migration38To39, Migrations.migration39To40, Migrations.migration40To41,
                Migrations.migration41To42, Migrations.migration42To43, Migrations.migration43To44,
                Migrations.migration44To45, Migrations.migration45To46, Migrations.migration46To47,
                Migrations.migration47To48, Migrations.migration48To49, Migrations.migration49To50,
                Migrations.migration50To51, Migrations.migration51To52, Migrations.migration52To53,
                Migrations.migration53To54, Migrations.migration54To55, Migrations.migration55To56,
                Migrations.migration56To57, Migrations.migration57To58, Migrations.migration58To59,
                Migrations.migration59To60, Migrations.migration60To61, Migrations.migration61To62,
                Migrations.migration62To63, Migrations.migration63To64, Migrations.migration64To65,
                Migrations.migration65To66, Migrations.migration66To67, Migrations.migration67To68,
                Migrations.migration68To69, Migrations.migration69To70, Migrations.migration70To71,
                Migrations.migration71To72, Migrations.migration72To73, Migrations.migration73To74,
                Migrations.migration74To75, Migrations.migration75To76, Migrations.migration76To77,
                Migrations.migration77To78, Migrations.migration78To79, Migrations.migration79To80,
                Migrations.migration80To81, Migrations.migration81To82, Migrations.migration82To83,
                Migrations.migration83To84
            )
            .build()

    @Provides
    fun provideCallDao(database: GalsadexDatabase): CallDao = database.callDao()

    @Provides
    fun provideBlockedPhoneDao(database: GalsadexDatabase): BlockedPhoneDao = database.blockedPhoneDao()

    @Provides
    fun provideConversationCacheDao(database: GalsadexDatabase): ConversationCacheDao = database.conversationCacheDao()

    @Provides
    fun provideCallRegistryCacheDao(database: GalsadexDatabase): CallRegistryCacheDao = database.callRegistryCacheDao()

    @Provides
    fun provideWhatsAppConversationDao(database: GalsadexDatabase): WhatsAppConversationDao =
        database.whatsAppConversationDao()

    @Provides
    fun provideContactDao(database: GalsadexDatabase): ApiContactDao = database.apiContactDao()

    @Provides
    fun provideCallRegistryDateDao(database: GalsadexDatabase): CallRegistryDao = database.callRegistryDao()

    @Provides
    fun provideConversationPurposeDao(database: GalsadexDatabase): ConversationPurposeDao = database.conversationPurposeDao()

    @Provides
    fun provideUserDao(database: GalsadexDatabase): UserDao = database.userDao()

    @Provides
    fun provideLocalConfigDao(database: GalsadexDatabase): LocalConfigDao = database.localConfigDao()

    @Provides
    fun provideConversationSynchronizationDao(database: GalsadexDatabase): ConversationSynchronizationDao =
        database.conversationSynchronizationDao()

    companion object {
        const val DATABASE_NAME = "galsadex_database"
    }
}
