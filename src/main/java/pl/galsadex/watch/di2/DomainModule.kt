package pl.galsadex.watch.di2

import dagger.Module
import dagger.Provides
import pl.galsadex.watch.blacklist.BlackListChecker
import pl.galsadex.watch.calls.sync2.ConversationMapper
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.data.blacklist.BlackListRepositoryImpl
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.dao.UserDao
import pl.galsadex.watch.domain.usecase.conversationqueue.ConversationQueue
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.usecase.sendreport.SendNoteUseCase
import pl.galsadex.watch.user.UserRepository

@Module
class DomainModule {

    @Provides
    fun provideConversationQueue(conversationSynchronizationDao: ConversationSynchronizationDao, conversationMapper: ConversationMapper): ConversationQueue =
        ConversationQueue(conversationSynchronizationDao, conversationMapper)

    @Provides
    fun provideUserRepository(userDao: UserDao): UserRepository = UserRepository(userDao)

    @Provides
    fun provideBlackListRepository(blockedPhoneDao: BlockedPhoneDao): BlackListRepository = BlackListRepositoryImpl(blockedPhoneDao)

    @Provides
    fun provideSendNoteUseCase(): SendNoteUseCase = SendNoteUseCase()

    @Provides
    fun provideMessageNotifier(): MessageNotifier = MessageNotifier()

    @Provides
    fun provideBlackListChecker(): BlackListChecker = BlackListChecker()
}
