/*
 * Holds one conversation while it is on screen and turns user actions into saves, queued sends,
 * contact creation and local database writes. onConversationReceived must be called first, because
 * it sets the fallback instance and either starts a contact lookup or emits the conversation as
 * already known. The live conversation is kept in a replay-one shared flow, and
 * currentConversation reads that latest value. Most public methods change that same object in
 * place, then re-emit it or persist it. Loading progress is published separately through
 * fetchingState.
 */
package pl.galsadex.watch.presentation.activity.conversation

import android.content.Context
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.R
import pl.galsadex.watch.calllog3.CallLogMapper
import pl.galsadex.watch.conversation.ConversationCacheRepository
import pl.galsadex.watch.conversation.ConversationContactSync
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager
import pl.galsadex.watch.calllog2.CallLogReader
import pl.galsadex.watch.usecase.sendreport.SendNoteUseCase
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.data.local.database.dao.NumberDao
import pl.galsadex.watch.data.local.database.dao.ReminderDao
import pl.galsadex.watch.data.local.database.entity.NumberEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.calls.AddNoteToCallBody
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState
import pl.galsadex.watch.domain.model.v2.conversation.Reminder
import pl.galsadex.watch.domain.usecase.conversationqueue.ConversationQueue
import pl.galsadex.watch.user.UserRepository
import pl.galsadex.watch.utils.device.ContactsHelper
import pl.galsadex.watch.utils.extensions.getValueBlockedOrNull
import pl.galsadex.watch.utils.extensions.toJson2

class ConversationViewModel : ViewModel() {

    @Inject
    lateinit var conversationQueue: ConversationQueue

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var conversationContactSync: ConversationContactSync

    @Inject
    lateinit var conversationCacheRepository: ConversationCacheRepository

    @Inject
    lateinit var remoteConfigurationRepository: RemoteConfigRepository

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    @Inject
    lateinit var conversationPurposeManager: ConversationPurposeManager

    @Inject
    lateinit var callLogReader: CallLogReader

    @Inject
    lateinit var addNoteToConversationUseCase: SendNoteUseCase

    @Inject
    lateinit var numberDetailsDao: NumberDao

    @Inject
    lateinit var remindersDao: ReminderDao

    /**
     * Set only by onConversationReceived; if currentConversation is read before that call and
     * nothing has been emitted yet, Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var initialConversationInstance: Conversation

    init {
        // Injection runs in the init block rather than through the constructor, so every lateinit
        // dependency above is filled before any other method can run.
        GalsadexApplication.component.inject(this)
    }

    private fun cacheConversation(conversation: Conversation) {
        conversationCacheRepository.setCurrentConversation(conversation)
    }

    /**
     * Sends the note together with the ids of pinned listings, seekers and chances, and calls
     * success exactly once in each outcome. A null note is sent as an empty string.
     */
    private fun addNoteToCall(conversation: Conversation, success: () -> Unit) {
        addNoteToConversationUseCase.sendNote(
            addNoteToCallBody = AddNoteToCallBody(
                start = conversation.conversationStartedAt,
                note = conversation.additionalContent.note ?: "",
                listings = conversation.additionalContent.pinToListings?.map { it.id },
                seekers = conversation.additionalContent.pinToSeekers?.map { it.id },
                chances = conversation.additionalContent.pinToChances?.map { it.id?.toInt() ?: -1 }
            ),
            onSendReportSuccess = {
                if (it?.success == true) {
                    // When the response does not report success, or the request fails, the
                    // conversation is queued for a later send and the caller's callback still runs.
                    success()
                } else {
                    conversationQueue.enqueue(conversation)
                    success()
                }
            },
            onSendReportError = {
                timber.log.Timber.e("sendCall error: %s", it?.message)
                conversationQueue.enqueue(conversation)
                success()
            }
        )
    }

    /**
     * Starts as Idle. It becomes Loading while contact details are fetched, then takes whatever
     * state the sync callback reports. It is set to Completed when the contact was already
     * registered.
     */
    private val fetchingStateFlow = MutableStateFlow<NavigationResult>(NavigationResult.Idle)
    val fetchingState = fetchingStateFlow as StateFlow<NavigationResult>

    /**
     * With replay = 1 and DROP_OLDEST, tryEmit never suspends and always succeeds. New collectors
     * immediately receive the latest conversation, and older values are discarded.
     */
    private val conversationChannel: MutableSharedFlow<Conversation> =
        MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val conversationFlow: SharedFlow<Conversation> = conversationChannel

    /**
     * Returns the most recently emitted conversation, read through getValueBlockedOrNull. Falls
     * back to the instance passed to onConversationReceived.
     */
    val currentConversation: Conversation
        get() = conversationChannel.getValueBlockedOrNull() ?: initialConversationInstance

    private fun emitCachedConversation(conversation: Conversation) {
        // The state is set before the emit, so observers reacting to the conversation already see
        // Completed.
        fetchingStateFlow.value = NavigationResult.Completed
        conversationChannel.tryEmit(conversation)
    }


    private fun fetchConversationData(conversation: Conversation) {
        fetchingStateFlow.value = NavigationResult.Loading
        // The callback's conversation parameter shadows the argument, so what gets emitted is the
        // object the sync hands back together with its state.
        conversationContactSync.fetchContactDetails(conversation) { conversation, state ->
            fetchingStateFlow.value = state
            conversationChannel.tryEmit(conversation)
        }
    }

    /**
     * Entry point for a new conversation. A null argument passes the first two log lines and then
     * throws at the !! below. The conversation is cached before any fetch or emit starts.
     */
    fun onConversationReceived(conversation: Conversation?) {
        timber.log.Timber.d("[SIM] [TRANSFER_CONVERSATION] Receive: ${conversation?.toJson2()}")
        timber.log.Timber.i("[CONVERSATION_START] init: ${conversation?.conversationStartedAt}")
        timber.log.Timber.i("[CACHE] init conversation: ${conversation!!.conversationStartedAt}")
        initialConversationInstance = conversation
        cacheConversation(conversation)
        timber.log.Timber.d("is contact registered: ${conversation.isContactRegisteredState}")
        // NotRegistered and Default both trigger a remote lookup; only Registered skips it and
        // emits immediately.
        when (conversation.isContactRegisteredState) {
            IsContactRegisteredState.NotRegistered,
            IsContactRegisteredState.Default -> {
                timber.log.Timber.d("fetch interlocutor data")
                fetchConversationData(conversation = conversation)
            }
            is IsContactRegisteredState.Registered -> {
                timber.log.Timber.d("set cached interlocutor data")
                emitCachedConversation(conversation = conversation)
            }
        }
    }

    /**
     * Replaces the reminder list on the current conversation object itself. The list becomes null
     * when the DAO returns null, and the same instance is then re-emitted.
     */
    fun refreshReminders() {
        with(currentConversation) {
            reminders = remindersDao.getRemindersForConversation(conversationStartedAt)?.map {
                Reminder(
                    reminderDate = it.reminderDate,
                    message = it.message
                )
            }?.toMutableList()
            conversationChannel.tryEmit(this)
        }
    }

    /**
     * Only a Registered contact whose state is SYNCHRONIZED is sent right away. Every other case
     * is queued. Either way success runs, on this path or inside addNoteToCall.
     */
    fun saveConversation(success: () -> Unit) {
        with(currentConversation) {
            if (isContactRegisteredState is IsContactRegisteredState.Registered && synchronizationState == SynchronizationState.SYNCHRONIZED) {
                addNoteToCall(conversation = this, success = success)
            } else {
                conversationQueue.enqueue(this)
                success()
            }
        }
    }

    /**
     * Mutates the current conversation in place and emits that same object, so anything holding a
     * reference to it also sees the new state.
     */
    fun markContactRegistered(inEditMode: Boolean) {
        conversationChannel.tryEmit(
            currentConversation.apply {
                isContactRegisteredState = IsContactRegisteredState.Registered(inEditMode)
            }
        )
    }

    /**
     * Adds a device contact only when the createContact flag is set, using the interlocutor fields
     * and the note, or an empty note when it is null.
     */
    fun createContactIfNeeded(context: Context) {
        with(currentConversation) {
            if (additionalContent.createContact) {
                ContactsHelper.addContact(
                    ctx = context,
                    phone = phoneNumber,
                    name = interlocutor.fullName,
                    company = interlocutor.companyName,
                    note = additionalContent.note ?: "",
                    email = interlocutor.email
                )
            }
        }
    }

    /**
     * Stores a NumberEntity built from the current conversation, including any edits made so far.
     */
    fun saveNumberDetails() {
        with(currentConversation) {
            numberDetailsDao.insertNumber(
                NumberEntity.buildNumberEntity(
                    updatedConversation = this
                )
            )
        }
    }

    /**
     * Checks run in order: purpose first, then note. The first failure reports its string resource
     * and stops, so validated is never called.
     */
    fun validateConversation(validated: () -> Unit, showError: (Int) -> Unit) {
        with(currentConversation) {
            val isRegistered = isContactRegisteredState is IsContactRegisteredState.Registered
            // True for any synchronization state other than NOT_SYNCHRONIZED.
            val isNotSynchronized = synchronizationState != SynchronizationState.NOT_SYNCHRONIZED
            if (isConversationPurposeRequired(isRegistered, isNotSynchronized)) {
                if (additionalContent.purpose == null) {
                    showError(R.string.choose_call_purpose)
                    // Because with is inline, this return leaves validateConversation itself, not
                    // just the lambda.
                    return
                }
            }
            if (isRegistered && isNotSynchronized) {
                if (additionalContent.note.isNullOrEmpty()) {
                    showError(R.string.create_note)
                    return
                }
            }
        }
        validated()
    }

    /**
     * Removes the cache entry keyed by this conversation's phone number and start time.
     */
    fun updateCachedConversation() {
        with(currentConversation) {
            conversationCacheRepository.deleteCache(
                phoneNumber = phoneNumber,
                conversationStartedAt = this.conversationStartedAt
            )
        }
    }

    fun fetchConversationData() {
        conversationContactSync.dispose()
    }

    // Pinned items sorted by their disabled flag, followed by created items that are not pinned yet
    val listings: List<Listing>
        get() {
            // Example: pinned [A(disabled=true), B(disabled=false)] and created [B, C] give [B, A,
            // C]. Sorting on the boolean puts false before true, and created items are matched by
            // id against everything already added.
            val result = mutableListOf<Listing>()
            currentConversation.additionalContent.apply {
                pinToListings?.let {
                    if (it.isNotEmpty()) {
                        result.addAll(it.sortedBy { it.disabled })
                    }
                }
                createdListings?.forEach { created ->
                    if (result.find { it.id == created.id } == null) {
                        result.add(created)
                    }
                }
                // This return exits the getter from inside apply.
                return result
            }

        }

    /**
     * Built by the same pinned-then-created rule as listings, with duplicates removed by id.
     */
    val seekers: List<Seeker>
        get() {
            val result = mutableListOf<Seeker>()
            currentConversation.additionalContent.apply {
                pinToSeekers?.let {
                    if (it.isNotEmpty()) {
                        result.addAll(it.sortedBy { it.disabled })
                    }
                }
                createdSeekers?.forEach { created ->
                    if (result.find { it.id == created.id } == null) {
                        result.add(created)
                    }
                }
                return result
            }
        }

    /**
     * Built by the same pinned-then-created rule as listings, with duplicates removed by id.
     */
    val chances: List<Chance>
        get() {
            val result = mutableListOf<Chance>()
            currentConversation.additionalContent.apply {
                pinToChances?.let {
                    if (it.isNotEmpty()) {
                        result.addAll(it.sortedBy { it.disabled })
                    }
                }
                createdChances?.forEach { created ->
                    if (result.find { it.id == created.id } == null) {
                        result.add(created)
                    }
                }
                return result
            }
        }

    /**
     * Looks up the number held by the cache repository, not the one on currentConversation.
     * Returns null when the reader gives no cursor.
     */
    fun loadLastCallConversation(): Conversation? = callLogReader.getLastCallCursor(
        number = conversationCacheRepository.conversation.phoneNumber
    )?.let {
        CallLogMapper.fromCursor(it)
    }

}
