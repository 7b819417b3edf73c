/*
 * Uploads stored conversation logs and tracks each one's progress through SynchronizationState.
 * start subscribes to rows in SHOULD_BE_SYNCHRONIZED, and each emission marks them SYNCHRONIZING,
 * writes them back and uploads them. The upload callbacks then set SYNCHRONIZED or
 * SYNCHRONIZATION_ERROR and write the rows again. resumeSynchronizing and retryFailed re-upload
 * rows left in SYNCHRONIZING or SYNCHRONIZATION_ERROR without changing their state first. Only the
 * change subscription is held in disposables.
 */
package pl.galsadex.watch.synchronization

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import pl.galsadex.watch.calls.sync2.ConversationUploader
import pl.galsadex.watch.core.usecase.json.cleanJsonList
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.utils.extensions.toJson
import timber.log.Timber

class DefaultConversationSynchronizer(
    private val sendConversationUseCase: ConversationUploader,
    private val conversationSynchronizationDataDao: ConversationSynchronizationDao
) : ConversationSynchronizer {

    private val disposables = CompositeDisposable()

    override fun start(lifecycleScope: CoroutineScope) {
        // Clearing rather than disposing keeps the composite usable, so start can be called again
        // after clear without leaving two subscriptions on the same query.
        disposables.clear()
        disposables.add(subscribeToChanges())
    }

    override fun resumeSynchronizing() {

        // Rows still in SYNCHRONIZING have no stored upload result, so they are sent again as one
        // batch.
        val conversations = conversationSynchronizationDataDao
            .getConversationSynchronizationData(SynchronizationState.SYNCHRONIZING)

        if(conversations.isNullOrEmpty())
            return

        synchronizeConversations(conversations)
    }

    override fun retryFailed() {
        val conversations = conversationSynchronizationDataDao
            .getConversationSynchronizationData(SynchronizationState.SYNCHRONIZATION_ERROR)

        if(conversations.isNullOrEmpty())
            return

        synchronizeConversations(conversations)
    }

    override fun clear() {
        disposables.clear()
    }

    private fun subscribeToChanges(): Disposable {
        return conversationSynchronizationDataDao
            .observeConversationSynchronizationData(SynchronizationState.SHOULD_BE_SYNCHRONIZED)
            .subscribe(
                { onConversationsChanged(it) },
                { logChangeError(it) }
            )
    }

    private fun onConversationsChanged(conversations: MutableList<ConversationSynchronizationDataEntity>?) {
        Timber.d("[V2_REFACTORING] ${SynchronizationState.SHOULD_BE_SYNCHRONIZED} database changed. There is ${conversations?.size ?: 0} conversations to synchronize.")

        if(conversations.isNullOrEmpty())
            return

        // Mark as in progress before uploading so they are not picked up again
        for (conversation in conversations)
            conversation.synchronizationState = SynchronizationState.SYNCHRONIZING
        // Persisting SYNCHRONIZING before the upload also lets resumeSynchronizing find these rows
        // if no upload result is ever stored.
        conversationSynchronizationDataDao.insertConversationSynchronizationData(conversations)
        synchronizeConversations(conversations)
    }

    private fun synchronizeConversations(conversations: List<ConversationSynchronizationDataEntity>) {
        // All conversations go out in one request, so one callback decides the state of the whole
        // batch. If three are sent and the upload fails, all three become SYNCHRONIZATION_ERROR
        // and retryFailed resends them together.
        val conversationLogs = conversations.map { it.callLog }

        val onComplete = { _: PostResponse ->
            updateSynchronizationState(conversations, SynchronizationState.SYNCHRONIZED)
        }

        val onError = { error: Throwable ->
            Timber.e("[V2_REFACTORING] Conversation synchronization error: $error")
            updateSynchronizationState(conversations, SynchronizationState.SYNCHRONIZATION_ERROR)
        }

        sendConversationUseCase.upload(onComplete, onError, conversationLogs.toJson().cleanJsonList())
    }

    private fun logChangeError(error: Throwable) {
        Timber.e("[V2_REFACTORING] error: %s", error.message)
    }

    /**
     * Changes the given entity objects in place and writes them all back with one insert call, so
     * every row in the batch is stored with the same state.
     */
    private fun updateSynchronizationState(
        conversations: List<ConversationSynchronizationDataEntity>,
        synchronizationState: SynchronizationState
    ) {
        for (conversation in conversations) {
            val state = synchronizationState.toString()
            val date = conversation.conversationStartedAt
            Timber.v("[V2_REFACTORING] Conversation synchronization state: $state for $date.")
            conversation.synchronizationState = synchronizationState
        }

        conversationSynchronizationDataDao.insertConversationSynchronizationData(conversations)
    }
}
