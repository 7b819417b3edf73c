package pl.galsadex.watch.di2

import android.content.Context
import dagger.Module
import dagger.Provides
import pl.galsadex.watch.calllog.CallLogDataSource
import pl.galsadex.watch.calllog2.CallLogReader
import pl.galsadex.watch.calls.sync2.ConversationMapper
import pl.galsadex.watch.calls.sync2.ConversationUploader
import pl.galsadex.watch.calls.sync2.RegistryDateSource
import pl.galsadex.watch.conversation.CachedConversationRepository
import pl.galsadex.watch.conversation.ConversationCacheRepository
import pl.galsadex.watch.conversation.ConversationContactSync
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.data.callregistry.CallRegistryRepository
import pl.galsadex.watch.data.callregistry.CallRegistryRepositoryImpl
import pl.galsadex.watch.data.calls.CallRepository
import pl.galsadex.watch.data.calls.CallRepositoryImpl
import pl.galsadex.watch.data.conversation.ConversationRepository
import pl.galsadex.watch.data.conversation.ConversationRepositoryImpl
import pl.galsadex.watch.data.local.database.dao.CallDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryDao
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.dao.NoteDao
import pl.galsadex.watch.data.local.database.dao.ReminderDao
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao
import pl.galsadex.watch.enrichment.ConversationEnricher
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.synchronization.ConversationSynchronizer
import pl.galsadex.watch.synchronization.DefaultConversationSynchronizer
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

@Module
class AppModule {

    @Provides
    fun provideCallLogDataSource(context: Context): CallLogDataSource = CallLogDataSource(context)

    @Provides
    fun provideCallRepository(callDao: CallDao, noteDao: NoteDao, callRegistryCacheDao: CallRegistryCacheDao): CallRepository =
        CallRepositoryImpl(callDao, noteDao, callRegistryCacheDao)

    @Provides
    fun provideConversationMapper(preferencesManager: SharedPrefsStore): ConversationMapper = ConversationMapper(preferencesManager)

    @Provides
    fun provideCallRegistryDateRepository(callRegistryDao: CallRegistryDao): CallRegistryRepository =
        CallRegistryRepositoryImpl(callRegistryDao)

    @Provides
    fun provideConversationPurposeManager(): ConversationPurposeManager = ConversationPurposeManager()

    @Provides
    fun provideConversationRepository(
        cursorProvider: CallLogDataSource,
        callRegistryDate: RegistryDateSource,
        fillDataUseCase: ConversationEnricher,
        blackListRepository: BlackListRepository,
        localConfigurationRepository: LocalConfigRepository,
        conversationSynchronizationDataDao: ConversationSynchronizationDao,
        remindersDao: ReminderDao,
        simCardCallDataDao: SimCardCallDao,
        whatsAppConversationDao: WhatsAppConversationDao
    ): ConversationRepository = ConversationRepositoryImpl(
        cursorProvider, callRegistryDate, fillDataUseCase, blackListRepository, localConfigurationRepository,
        conversationSynchronizationDataDao, remindersDao, simCardCallDataDao, whatsAppConversationDao
    )

    @Provides
    fun provideConversationContactSync(): ConversationContactSync = ConversationContactSync()

    @Provides
    fun provideConversationCacheRepository(conversationCacheDao: ConversationCacheDao): ConversationCacheRepository =
        CachedConversationRepository(conversationCacheDao)

    @Provides
    fun provideConversationSynchronizer(
        conversationUploader: ConversationUploader,
        conversationSynchronizationDao: ConversationSynchronizationDao
    ): ConversationSynchronizer = DefaultConversationSynchronizer(conversationUploader, conversationSynchronizationDao)

    @Provides
    fun provideCallLogReader(): CallLogReader = CallLogReader()
}
