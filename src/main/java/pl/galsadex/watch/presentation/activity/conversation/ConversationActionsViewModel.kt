package pl.galsadex.watch.presentation.activity.conversation

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.sendreport.ParsedCallLog
import pl.galsadex.watch.domain.model.v2.conversation.Conversation

/**
 * Conversation Actions View Model
 */
class ConversationActionsViewModel : ViewModel() {

    /**
     * Conversation Synchronization Data DAO
     */
    @Inject
    lateinit var conversationSynchronizationDataDao: ConversationSynchronizationDao

    /**
     * Black List Repository
     */
    @Inject
    lateinit var blackListRepository: BlackListRepository

    /**
     * Init
     */
    init {
        // Injection runs in init, so both lateinit fields are set before any method can run.
        // Without it the first call throws UninitializedPropertyAccessException.
        GalsadexApplication.component.inject(this)
    }

    /**
     * Synchronize Conversation
     *
     * Marks specified conversation as synchronized.
     *
     * @param conversation - conversation to mark as synchronized
     */
    fun synchronizeConversation(conversation: Conversation) {
        // The record is written as SYNCHRONIZED with an empty parsed call log, not one read back
        // from storage.
        val conversationSynchronizationDataEntity =
            ConversationSynchronizationDataEntity(
                conversationStartedAt = conversation.conversationStartedAt,
                phoneNumber = conversation.phoneNumber,
                synchronizationState = SynchronizationState.SYNCHRONIZED,
                callLog = ParsedCallLog.empty(),
            )
        // This is called directly on the caller's thread, with no dispatcher switch here.
        conversationSynchronizationDataDao.updateConversationSynchronizationData(

            conversationSynchronizationDataEntity
        )
    }

    /**
     * Block Interlocutor
     *
     * @param conversation - conversation for which interlocutor should be blocked
     */
    fun blockInterlocutor(conversation: Conversation) {
        // The number is always stored with coworker false: it is a user-made entry.
        blackListRepository.block(
            BlockedPhoneEntity(
                phoneNumber = conversation.phoneNumber,
                name = conversation.interlocutor.fullName,
                coworker = false,
            )
        )
    }
}
