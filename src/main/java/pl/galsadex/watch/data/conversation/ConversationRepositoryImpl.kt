package pl.galsadex.watch.data.conversation

import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.calls.sync2.RegistryDateSource
import pl.galsadex.watch.enrichment.ConversationEnricher
import pl.galsadex.watch.calllog3.CallLogMapper
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.dao.ReminderDao
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao
import pl.galsadex.watch.data.local.database.entity.SimCardEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.siminfo.SimCardInfo
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationData
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.domain.model.v2.conversation.Reminder
import pl.galsadex.watch.domain.model.v2.exception.NullCursorException
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.calllog.CallLogDataSource
import pl.galsadex.watch.utils.date.DateUtils

class ConversationRepositoryImpl(
    private val cursorProvider: CallLogDataSource,
    private val callRegistryDate: RegistryDateSource,
    private val fillDataUseCase: ConversationEnricher,
    private val blackListRepository: BlackListRepository,
    private val localConfigurationRepository: LocalConfigRepository,
    private val conversationSynchronizationDataDao: ConversationSynchronizationDao,
    private val remindersDao: ReminderDao,
    private val simCardCallDataDao: SimCardCallDao,
    private val whatsAppConversationDao: WhatsAppConversationDao
) : ConversationRepository {

    /**
     * Builds one batch from the call log in cursor order. Blocked numbers and calls on SIM cards
     * that are not allowed are skipped, and missed and rejected calls go to
     * unavailableConversations.
     */
    override suspend fun getConversationData(): ConversationData {

        val cursor = cursorProvider.queryCallLog() ?: throw NullCursorException()

        val synchronizationWindowSize = localConfigurationRepository.getBatchSize()
        val registryDate: org.joda.time.DateTime = callRegistryDate.getRegistryDate()

        val conversations = arrayListOf<Conversation>()
        val unavailableConversations = arrayListOf<Conversation>()

        val simCardList = localConfigurationRepository.getSimCards()

        // Only conversations counts toward the batch size, so missed and rejected rows are
        // unbounded. For example, with size 20 and 5 missed calls among the rows, 25 are kept.
        while ((cursor.moveToNext()) && (conversations.size < synchronizationWindowSize)) {
            val conversation = CallLogMapper.fromCursor(cursor)
            if (!blackListRepository.isBlocked(conversation.phoneNumber)) {
                conversation.synchronizationState = getSynchronizationState(conversation, registryDate)

                val simCardInfo = getSimCardInfo(conversation, simCardList)

                if (!simCardInfo.allowedCardSim) {
                    // Drop not allowed call
                    continue
                }

                conversation.simCardSubscriptionId = simCardInfo.subscriptionId
                conversation.simCardDisplayName = simCardInfo.displayName

                // Reminders are matched by conversationStartedAt, and a null DAO result leaves
                // reminders null.
                conversation.reminders = remindersDao.getRemindersForConversation(conversation.conversationStartedAt)
                    ?.map { Reminder(reminderDate = it!!.reminderDate, message = it.message) }
                    ?.toMutableList()

                fillDataUseCase.enrich(conversation)

                if ((conversation.conversationType == ConversationType.Missed) ||
                    (conversation.conversationType == ConversationType.Rejected)) {
                    unavailableConversations.add(conversation)
                } else {
                    conversations.add(conversation)
                }
            }
        }
        cursor.close()

        // A null flag counts as off. WhatsApp conversations skip the SIM check and the batch
        // limit, and they are appended after the call-log ones.
        if (localConfigurationRepository.getFlag() == true) {
            whatsAppConversationDao.getWhatsAppConversations()?.takeIf { it.isNotEmpty() }?.let { whatsAppConversations ->
                whatsAppConversations.forEach {
                    CallLogMapper.fromWhatsAppEntity(it!!).also { conversation ->
                        if (!blackListRepository.isBlocked(conversation.phoneNumber)) {
                            conversation.synchronizationState = getSynchronizationState(conversation, registryDate)
                            fillDataUseCase.enrich(conversation)
                            conversations.add(conversation)
                        }
                    }
                }

                // conversationStartedAt is compared as a string, so this order is chronological
                // only if its format sorts that way.
                if (conversations.size > 1) {
                    // Newest conversations first
                    conversations.sortWith(ConversationStartedAtComparator())
                }
            }
        }

        if (conversations.isNotEmpty()) {
            // Only the first conversation's reminders are deleted, and they were already copied
            // into it above.
            remindersDao.deleteRemindersStartedUpTo(conversations.first().conversationStartedAt)
        }

        return ConversationData(conversations = conversations,
            missedConversations = unavailableConversations)
    }

    private fun getSynchronizationState(conversation: Conversation,
                                        registryDate: org.joda.time.DateTime): SynchronizationState {

        val synchronizationState = if (isConversationSynchronized(registryDate, conversation)) {
            SynchronizationState.SYNCHRONIZED
        } else {
            // A stored record is matched by start time and phone number. Without one, the state is
            // NOT_SYNCHRONIZED.
            conversationSynchronizationDataDao.findConversationSynchronizationData(
                    conversationStartedAt = conversation.conversationStartedAt,
                    phoneNumber = conversation.phoneNumber)?.synchronizationState
                ?: SynchronizationState.NOT_SYNCHRONIZED
        }

        return synchronizationState
    }

    private fun getSimCardInfo(conversation: Conversation,
                               simCards: List<SimCardEntity>): SimCardInfo {

        // A stored subscription id of -1 is never allowed, and any other id must match a
        // configured card. For example, with cards 1 and 2 configured, a call on 3 is dropped.
        val simCardInfo = simCardCallDataDao.findSimCardCall(conversation.conversationStartedAt)

        // Calls without stored SIM data are allowed
        return SimCardInfo(allowedCardSim = simCardInfo?.let {
            (it.simCardSubscriptionId != -1) && simCards.any { card -> card.subscriptionId == it.simCardSubscriptionId }
        } ?: true,
            subscriptionId = simCardInfo?.simCardSubscriptionId ?: -1,
            displayName = simCardInfo?.simCardDisplayName ?: "")
    }

    private fun isConversationSynchronized(registryDate: org.joda.time.DateTime, conversation: Conversation): Boolean {
        // An exact string match with the formatted registry date short-circuits to true; otherwise
        // isAfter decides.
        return if (DateUtils.formatDate(registryDate.millis) != conversation.conversationStartedAt) {
            registryDate.isAfter(org.joda.time.DateTime.parse(conversation.conversationStartedAt))
        } else {
            true
        }
    }

    /**
     * The arguments are swapped to give descending order, and the cast throws for anything but
     * Conversation.
     */
    private class ConversationStartedAtComparator : Comparator<Any?> {
        override fun compare(first: Any?, second: Any?): Int {
            return compareValues((second as Conversation).conversationStartedAt,
                (first as Conversation).conversationStartedAt)
        }
    }

}
