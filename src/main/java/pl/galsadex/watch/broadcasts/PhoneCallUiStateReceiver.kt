/*
 * Shows conversation screens over other apps when phone or WhatsApp calls start and end, and
 * records which SIM card a call used. onReceive first resolves the broadcast's subscription index
 * against the configured SIM cards into the shared simCardInfo, then lets the base class dispatch
 * call transitions. A call start builds a placeholder Conversation and opens
 * ActiveConversationDetailsActivity after a delay. A call end reads the device call log after
 * getCacheTtlMillis, then either marks the call synchronized when pendingSync is set or opens
 * ConversationDetailsActivity. Screens open only after isAllowedToShowFloatingUi passes and only
 * after a CloseActiveConversationScreenEvent has been posted.
 */
package pl.galsadex.watch.broadcasts

import android.content.Context
import android.content.Intent
import android.database.Cursor
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.blacklist.BlackListChecker
import pl.galsadex.watch.calllog2.CallLogReader
import pl.galsadex.watch.events.EventPoster
import pl.galsadex.watch.calllog3.CallLogMapper
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao
import pl.galsadex.watch.data.local.database.entity.SimCardCallDataEntity
import pl.galsadex.watch.data.local.database.entity.WhatsAppConversationEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.event.CloseActiveConversationScreenEvent
import pl.galsadex.watch.domain.model.sendreport.ParsedCallLog
import pl.galsadex.watch.domain.model.siminfo.SimCardInfo
import pl.galsadex.watch.domain.model.v2.conversation.AdditionalContent
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.domain.model.v2.conversation.Interlocutor
import pl.galsadex.watch.domain.model.whatsapp.WhatsAppCall
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity
import pl.galsadex.watch.utils.PhoneNumbers
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.extensions.DelayedActions
import pl.galsadex.watch.utils.extensions.canDrawOverlays
import pl.galsadex.watch.utils.extensions.startActivityInNewTask
import pl.galsadex.watch.utils.extensions.toPrettyJson
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class PhoneCallUiStateReceiver : PhoneCallStateReceiver() {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    @Inject
    lateinit var injectedContext: Context

    @Inject
    lateinit var validateBlackListUseCase: BlackListChecker

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    @Inject
    lateinit var synchronizationDataDao: ConversationSynchronizationDao

    @Inject
    lateinit var callLogReader: CallLogReader

    @Inject
    lateinit var simCardCallDataDao: SimCardCallDao

    @Inject
    lateinit var whatsAppConversationDao: WhatsAppConversationDao

    /**
     * Fields are filled from the application component during construction, so each instance the
     * system creates for a broadcast has them before onReceive runs; reading one before injection
     * throws, as they are lateinit.
     */
    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * Posts the close event when invoked; its single shared instance is reused for every missed
     * call.
     */
    private class CloseActiveConversationAction : () -> Unit {
        override fun invoke() {
            closeActiveConversation()
        }

        private fun closeActiveConversation() {
            EventPoster.post(CloseActiveConversationScreenEvent())
        }

        companion object {
            val instance: CloseActiveConversationAction = CloseActiveConversationAction()
        }
    }

    private fun showConversationDetailsDuringCall(forConversation: Conversation) {
        timber.log.Timber.d("[PHONE_CALL_UI] Conversation: start (during call)")
        // The close event goes out at once and the new screen starts only after
        // getLongIntervalMillis, so a screen already showing is asked to close before its
        // replacement opens.
        EventPoster.post(CloseActiveConversationScreenEvent())

        timber.log.Timber.d("[PHONE_CALL_UI] showConversationDetailsDuringCall after: ${localConfigurationRepository.getLongIntervalMillis()} ms. delay.")
        DelayedActions.runDelayed(localConfigurationRepository.getLongIntervalMillis()) {
            showCallConversation(forConversation)
        }
    }

    private fun showCallConversation(forConversation: Conversation) {
        timber.log.Timber.d("[PHONE_CALL_UI] start ActiveConversationDetailsActivity intent")
        val intent: Intent = Intent(injectedContext, ActiveConversationDetailsActivity::class.java)
        intent.putExtra("CONVERSATION", forConversation)
        // NEW_TASK with CLEAR_TASK empties any existing task for this activity before it starts;
        // CLEAR_TOP removes activities above an existing instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        injectedContext.startActivityInNewTask(intent)
    }

    private fun isAllowedToShowFloatingUi(phoneNumber: String): Boolean {
        // A null simCardInfo, meaning none seen yet or already cleared after a call, skips the SIM
        // check; only an explicit allowedCardSim of false blocks.
        val simInfo = PhoneCallStateReceiver.simCardInfo?.allowedCardSim
        if (simInfo == false) {
            timber.log.Timber.i("[SIM] [ALLOWED_TO_SHOW_FLOATING_CONVERSATION_UI] false - sim card is not allowed $phoneNumber")
            return false
        }

        // Checks run in the order SIM, blacklist, overlay permission, stored email, and the first
        // failure returns false; a blacklisted number on a device without overlay permission logs
        // only the blacklist reason.
        val isBlackListed: Boolean = validateBlackListUseCase.isBlackListed(phoneNumber)
        if (isBlackListed) {
            timber.log.Timber.i("[ALLOWED_TO_SHOW_FLOATING_CONVERSATION_UI] false - number is blocked $phoneNumber")

            return false
        } else if (!injectedContext.canDrawOverlays()) {
            timber.log.Timber.i("[ALLOWED_TO_SHOW_FLOATING_CONVERSATION_UI] can't draw overlays")

            return false
        }

        val myEmail: String = preferencesManager.getString("myEmail")
        if (myEmail.isEmpty()) {
            timber.log.Timber.i("[ALLOWED_TO_SHOW_FLOATING_CONVERSATION_UI] email is empty")

            return false
        }

        timber.log.Timber.i("[ALLOWED_TO_SHOW_FLOATING_CONVERSATION_UI] Tracker is allowed to show floating activity for $phoneNumber number.")

        return true
    }


    private fun saveSynchronizationState(conversation: Conversation) {
        // Records the call as SYNCHRONIZED with an empty parsed log, keyed by start time and
        // number; callers do this instead of opening the after-call screen.
        synchronizationDataDao.updateConversationSynchronizationData(
            ConversationSynchronizationDataEntity(conversation.conversationStartedAt, conversation.phoneNumber, SynchronizationState.SYNCHRONIZED, ParsedCallLog.empty())
        )
    }


    private fun showConversationDetailsAfterCallEnded(endedwithConversation: Conversation) {
        timber.log.Timber.d("[CACHE] showConversationDetailsAfterCallEnded ${endedwithConversation.conversationStartedAt}")

        val intent: Intent = Intent(injectedContext, ConversationDetailsActivity::class.java)
        intent.putExtra("CONVERSATION", endedwithConversation)
        intent.putExtra("SHOULD_RETURN_TO_CONVERSATIONS_ON_BACK_PRESS", true)

        injectedContext.startActivityInNewTask(intent)
    }

    fun onWhatsAppCallEnded(whatsAppCall: WhatsAppCall) {
        timber.log.Timber.e("onWhatsAppCallEnded")

        // Only the digit-filtered number is checked; the conversation itself is mapped from the
        // unfiltered whatsAppCall.
        val phoneNumber = PhoneNumbers.filterDigits(whatsAppCall.number)
        val allowedToShowFloatingConversationUi = isAllowedToShowFloatingUi(phoneNumber)
        if (!allowedToShowFloatingConversationUi) {
            timber.log.Timber.e("!allowedToShowFloatingConversationUi")
            return
        }

        timber.log.Timber.d("[PHONE_CALL_UI] on whats app call ended")
        // Posted before mapping, so the active screen closes even when fromWhatsAppCall returns
        // null and nothing else happens.
        EventPoster.post(CloseActiveConversationScreenEvent())

        val whatsAppConversation = CallLogMapper.fromWhatsAppCall(whatsAppCall)
        if (whatsAppConversation == null) {
            return
        }

        timber.log.Timber.d("[CACHE] on whats app call ended, insert: ${whatsAppConversation.conversationStartedAt}")

        // A pending sync consumes the shared flag and only marks the call synchronized: no
        // WhatsApp row is inserted and no screen opens. The next ended call, SIM or WhatsApp,
        // shows its screen as usual.
        if (PhoneCallStateReceiver.pendingSync) {
            PhoneCallStateReceiver.pendingSync = false
            saveSynchronizationState(whatsAppConversation)
            return
        }

        whatsAppConversationDao.insertWhatsAppConversation(
            WhatsAppConversationEntity(
                whatsAppConversation.conversationStartedAt, whatsAppConversation.conversationEndedAt, whatsAppConversation.conversationType, whatsAppConversation.phoneNumber
            )
        )

        // The row is inserted before the delay, so it already exists when
        // ConversationDetailsActivity opens after getShortIntervalMillis.
        DelayedActions.runDelayed(localConfigurationRepository.getShortIntervalMillis()) {
            showConversationDetailsAfterCallEnded(whatsAppConversation)
        }
    }

    fun onWhatsAppCallStarted(whatsAppCall: WhatsAppCall) {
        timber.log.Timber.e("onWhatsAppCallStarted")

        val phoneNumber = PhoneNumbers.filterDigits(whatsAppCall.number)
        val allowedToShowFloatingconversationUi = isAllowedToShowFloatingUi(phoneNumber)
        if (!allowedToShowFloatingconversationUi) {
            timber.log.Timber.e("!allowedToShowFloatingConversationUi")
            return
        }

        val conversation = CallLogMapper.fromWhatsAppCall(whatsAppCall)

        if (conversation == null) {
            return
        }

        showConversationDetailsDuringCall(conversation)
    }

    override fun onConversationEnded(phoneNumber: String) {
        timber.log.Timber.i("[PHONE_CALL_UI] Conversation ended for number: %s.", phoneNumber)

        // Captured into a local so both delayed tasks keep the SIM info even after one of them, or
        // a later broadcast, changes the shared field.
        val simCardInfo = PhoneCallStateReceiver.simCardInfo
        timber.log.Timber.i("[SIM] [call ended] ${simCardInfo?.toPrettyJson()}")

        // this code is responsible for storing subscriptionId and DisplayName of the SIM card used for the call
        if (simCardInfo != null) {
            // Scheduled before the protected-number check, so the SIM used is recorded even for
            // numbers whose screen is blocked. A null cursor ends the task without storing a row
            // or clearing simCardInfo.
            DelayedActions.runDelayed(localConfigurationRepository.getCacheTtlMillis()) {
                val managedCursor: Cursor = callLogReader.getLastCallCursor(phoneNumber) ?: return@runDelayed
                val conversation = managedCursor.use { CallLogMapper.fromCursor(it) }
                conversation.simCardSubscriptionId = simCardInfo.subscriptionId
                conversation.simCardDisplayName = simCardInfo.displayName

                // The row is keyed by the call-log start time; the SIM values come straight from
                // the captured simCardInfo.
                simCardCallDataDao.insertSimCardCall(
                    SimCardCallDataEntity(
                        conversation.conversationStartedAt,
                        phoneNumber,
                        simCardInfo.subscriptionId,
                        simCardInfo.displayName,
                    )
                )

                PhoneCallStateReceiver.simCardInfo = null
            }
        }

        val phoneNumberIsProtected = !isAllowedToShowFloatingUi(phoneNumber)
        if (phoneNumberIsProtected) {
            timber.log.Timber.i("[PHONE_CALL_UI] Phone number is protected. Ignore")
            EventPoster.post(CloseActiveConversationScreenEvent())

            return
        }

        // Runs after the same getCacheTtlMillis delay as the SIM task; a missing call-log entry
        // drops it silently, leaving simCardInfo set.
        DelayedActions.runDelayed(localConfigurationRepository.getCacheTtlMillis()) {

            EventPoster.post(CloseActiveConversationScreenEvent())

            val managedCursor: Cursor = callLogReader.getLastCallCursor(phoneNumber) ?: return@runDelayed

            val conversationFromDevice = managedCursor.use { CallLogMapper.fromCursor(it) }

            // This return skips the clear below; when simCardInfo was set, the SIM task above
            // still clears it.
            if (PhoneCallStateReceiver.pendingSync) {
                PhoneCallStateReceiver.pendingSync = false
                saveSynchronizationState(conversationFromDevice)
                return@runDelayed
            }

            // -1 and an empty name stand for no known SIM, the same defaults used when a call
            // starts.
            conversationFromDevice.simCardSubscriptionId = simCardInfo?.subscriptionId ?: -1
            conversationFromDevice.simCardDisplayName = simCardInfo?.displayName ?: ""

            showConversationDetailsAfterCallEnded(conversationFromDevice)

            PhoneCallStateReceiver.simCardInfo = null
        }

    }


    /**
     * Sets simCardInfo from the SIM the broadcast names: allowed when it is one of the SIM cards
     * chosen in the settings. A broadcast without a subscription leaves it as it is.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // The SUBSCRIPTION_INDEX extra wins, "subscription" is the fallback, and -1 means neither
        // is present. For example, index 2 with configured cards [1] stores SimCardInfo(false, 2,
        // ""), and isAllowedToShowFloatingUi returns false until the field is cleared or replaced.
        val subscriptionId = intent.getIntExtra("android.telephony.extra.SUBSCRIPTION_INDEX", intent.getIntExtra("subscription", -1))
        if (subscriptionId != -1) {
            val simCard = localConfigurationRepository.getSimCards().firstOrNull { it.subscriptionId == subscriptionId }
            PhoneCallStateReceiver.simCardInfo = SimCardInfo(simCard != null, subscriptionId, simCard?.displayName ?: "")
        }
        // Must come after simCardInfo is set, because the base class may call onFirstCallStarted
        // or onSecondCallStarted, which read it, from inside this call.
        super.onReceive(context, intent)
    }

    override fun onCallMissedOrRejected() {
        timber.log.Timber.i("[PHONE_CALL_UI] Conversation was missed or rejected. Ignore call.")
        // Only closes the active screen after getCacheTtlMillis; a missed call writes no sync
        // state or SIM record and leaves simCardInfo as it is.
        DelayedActions.runDelayed(localConfigurationRepository.getCacheTtlMillis(), CloseActiveConversationAction.instance)
    }


    override fun onFirstCallStarted(phoneNumber: String, conversationStartedAt: String, conversationType: ConversationType) {
        timber.log.Timber.d("[PHONE_CALL_UI] on first call started")

        val phoneNumberIsProtected = !isAllowedToShowFloatingUi(phoneNumber)
        if (phoneNumberIsProtected) {
            timber.log.Timber.i("[PHONE_CALL_UI] !allowedToShowFloatingConversationUi return.")
            return
        }

        // This local shadows the conversationStartedAt parameter, so the placeholder carries
        // DateUtils' format of the current time rather than the ISO string the base class passed.
        val conversationStartedAt: String = DateUtils.formatTimestamp(System.currentTimeMillis())
        // Equal start and end with duration 0 make this a placeholder for the live call, not a
        // call-log entry.
        val conversationEndedAt: String = conversationStartedAt
        val conversationDuration = 0
        val interlocutor: Interlocutor = Interlocutor.empty()
        val additionalContent: AdditionalContent = AdditionalContent.empty()

        val simCardSubscriptionId = PhoneCallStateReceiver.simCardInfo?.subscriptionId ?: -1
        val simCardDisplayName = PhoneCallStateReceiver.simCardInfo?.displayName ?: ""
        val source = ConversationSource.SimCard

        val conversation = Conversation(
            phoneNumber = phoneNumber,
            conversationType = conversationType,
            conversationStartedAt = conversationStartedAt,
            conversationEndedAt = conversationEndedAt,
            callDuration = conversationDuration,
            interlocutor = interlocutor,
            additionalContent = additionalContent,
            reminders = ArrayList(),
            simCardSubscriptionId = simCardSubscriptionId,
            simCardDisplayName = simCardDisplayName,
            conversationSource = source,
        )

        showConversationDetailsDuringCall(conversation)
    }

    override fun onSecondCallStarted(phoneNumber: String, conversationStartedAt: String, conversationType: ConversationType) {
        timber.log.Timber.i("[PHONE_CALL_UI] Second conversation started with phone number: %s.", phoneNumber)

        val allowedToShowFloatingConversationUi = isAllowedToShowFloatingUi(phoneNumber)
        if (!allowedToShowFloatingConversationUi) {
            return
        }

        // Same placeholder as onFirstCallStarted; showConversationDetailsDuringCall closes the
        // first line's screen before opening this one.
        val conversationStartedAt = DateUtils.formatTimestamp(System.currentTimeMillis())
        val conversationEndedAt = conversationStartedAt
        val conversationDuration = 0
        val interlocutor = Interlocutor.empty()
        val additionalContent = AdditionalContent.empty()

        val simCardSubscriptionId = PhoneCallStateReceiver.simCardInfo?.subscriptionId ?: -1
        val simCardDisplayName = PhoneCallStateReceiver.simCardInfo?.displayName ?: ""
        val source = ConversationSource.SimCard

        val conversation = Conversation(
            phoneNumber = phoneNumber,
            conversationType = conversationType,
            conversationStartedAt = conversationStartedAt,
            conversationEndedAt = conversationEndedAt,
            callDuration = conversationDuration,
            interlocutor = interlocutor,
            additionalContent = additionalContent,
            reminders = ArrayList(),
            simCardSubscriptionId = simCardSubscriptionId,
            simCardDisplayName = simCardDisplayName,
            conversationSource = source
        )

        showConversationDetailsDuringCall(conversation)
    }
}
