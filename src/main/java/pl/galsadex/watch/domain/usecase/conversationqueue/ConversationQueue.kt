package pl.galsadex.watch.domain.usecase.conversationqueue

import pl.galsadex.watch.calls.sync2.ConversationMapper
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.v2.conversation.Conversation

/**
 * Stores conversations with their report as SHOULD_BE_SYNCHRONIZED, the state the
 * ConversationSynchronizer uploads.
 */
class ConversationQueue(
    private val conversationSynchronizationDataDao: ConversationSynchronizationDao,
    private val conversationMapper: ConversationMapper
) {

    fun enqueue(conversation: Conversation) = enqueueAll(listOf(conversation))

    /**
     * A row already stored for the same start time is replaced.
     */
    fun enqueueAll(conversations: List<Conversation>) {
        conversationSynchronizationDataDao.insertConversationSynchronizationData(conversations.map {
            ConversationSynchronizationDataEntity.build(it, conversationMapper.toParsedCallLog(it)).apply {
                synchronizationState = SynchronizationState.SHOULD_BE_SYNCHRONIZED
            }
        })
    }
}
