/*
 * Backs the call details screen, using fields filled by dependency injection when the object is
 * built. fetchCallDetails passes the call to MultiPhoneChecker, which reports back through
 * onFetched. onFetched either publishes the enriched call to selectedCall or sends the user to a
 * subscription, payment or login screen. sendCall saves the number, a registry cache row and the
 * call status locally before it tries any network send, and reports progress through
 * sendingStatus. Contact reports go out through a separate sender, and their outcome lands in
 * sendResult.
 */
package pl.galsadex.watch.presentation.activity.calldetails

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.calls.sync2.CallRegistryCacheManager
import pl.galsadex.watch.callnotes.NoteCacheMerger
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager
import pl.galsadex.watch.devicecode.DeviceCodeReader
import pl.galsadex.watch.enrichment.CallEntityEnricher
import pl.galsadex.watch.multiphone.MultiPhoneChecker
import pl.galsadex.watch.d.b.reporting.RemoteReportSender
import pl.galsadex.watch.usecase.sendreport.SendNotesUseCase
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.CallRegistryCache
import pl.galsadex.watch.data.local.database.entity.NoteCache
import pl.galsadex.watch.data.local.database.entity.NumberEntity
import pl.galsadex.watch.domain.model.ApiResult
import pl.galsadex.watch.domain.model.calls.AddNoteToCallBody
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.NeededSubscriptionActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.UnpaidAppActivity
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.data.calls.CallRepositoryImpl
import pl.galsadex.watch.number.NumberRepository
import pl.galsadex.watch.user.UserRepository
import pl.galsadex.watch.utils.extensions.toJson
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

import timber.log.Timber
import pl.galsadex.watch.data.local.database.entity.READY_TO_SEND

class CallDetailsViewModel(application: Application) : AndroidViewModel(application) {

    init {
        // Fills every @Inject lateinit field, so it must run before any method touches them, or
        // Kotlin throws UninitializedPropertyAccessException.
        GalsadexApplication.component.inject(this)
    }

    /**
     * Written only by publishCall, so observers see a call only after it has been enriched and
     * merged with its cached notes.
     */
    private val selectedCall = MutableLiveData<CallEntity>()
    fun getSelectedCall(): LiveData<CallEntity> = selectedCall

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    @Inject
    lateinit var remoteConfigurationRepository: RemoteConfigRepository

    @Inject
    lateinit var conversationPurposeRepository: ConversationPurposeManager

    @Inject
    lateinit var callRepository: CallRepositoryImpl

    @Inject
    lateinit var blackListRepository: BlackListRepository

    @Inject
    lateinit var callRegistryCacheDao: CallRegistryCacheDao

    @Inject
    lateinit var numbersRepository: NumberRepository

    @Inject
    lateinit var userRepository: UserRepository

    private val contactSender = RemoteReportSender()

    /**
     * Set to true at the start of sendCall; afterwards only the note-sending callbacks change it,
     * to the response's success flag or to false.
     */
    private val sendingStatus = MutableLiveData<Boolean>()
    fun getSendingStatus(): LiveData<Boolean> = sendingStatus

    private val sendResult = MutableLiveData<Boolean>()
    fun getSendResult(): LiveData<Boolean> = sendResult


    private fun onContactSendError(e: Throwable) {
        Timber.e(e)
        sendResult.value = false
    }

    private fun onContactSent(postResponse: PostResponse) {
        sendResult.value = postResponse.success
    }

    /**
     * A null call is ignored. On success, enrichment runs only for unregistered calls. On failure,
     * the three known error groups redirect and return without publishing, and any other code,
     * including a null error, still enriches and publishes the call.
     */
    private fun onFetched(call: CallEntity?, result: ApiResult) {
        call?.let {
            if (result.success) {
                if (it.registered.not()) {
                    CallEntityEnricher().enrichCallEntity(it)
                }
                NoteCacheMerger().mergeCachedNotes(it)
                publishCall(it)
            } else if (result.success.not()) {
                when (result.error?.code) {
                    "userBase.neddedTrackerSubscription" -> {
                        getApplication<GalsadexApplication>().let { application ->
                            val intent = Intent(application, NeededSubscriptionActivity::class.java)
                            // The intent starts from the application context, which needs
                            // NEW_TASK; CLEAR_TASK drops the existing back stack, so the user
                            // cannot return to this screen.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            application.startActivity(intent)
                        }
                        return
                    }
                    "paymentPlan.paymentPlanNotActive" -> {
                        getApplication<GalsadexApplication>().let { application ->
                            val intent = Intent(application, UnpaidAppActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            application.startActivity(intent)
                        }
                        return
                    }
                    "unauthorized", "unknownImei" -> {
                        getApplication<GalsadexApplication>().let { application ->
                            userRepository.deleteUser()

                            val intent = Intent(application, AuthenticationActivity::class.java)
                            // Both "unauthorized" and "unknownImei" reach the login screen with
                            // this same action.
                            intent.action = "unknownImei"
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            application.startActivity(intent)
                        }
                        return
                    }
                    else -> {
                        CallEntityEnricher().enrichCallEntity(it)
                        NoteCacheMerger().mergeCachedNotes(it)
                        publishCall(it)
                    }
                }
            }
        }
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread, so callers of publishCall must
     * be on it.
     */
    private fun publishCall(call: CallEntity) {
        Timber.d("Set parsed call url %s", call.toJson())
        selectedCall.value = call
    }

    /**
     * Copies the caller's contact fields into a new NumberEntity and hands it to the number
     * repository.
     */
    private fun saveNumber(callEntity: CallEntity) {
        numbersRepository.insertNumber(
            NumberEntity().apply {
                phoneNumber = callEntity.phoneNumber
                callerName = callEntity.firstName
                callerSurname = callEntity.lastName
                callerCompany = callEntity.companyName
                callerEmail = callEntity.email
            }
        )
    }

    fun countPendingCalls(): Int {
        return DeviceCodeReader().readCode(false)
    }

    /**
     * Follows the fallback path of onFetched: it always enriches, whether or not the call is
     * registered.
     */
    fun saveCall(call: CallEntity) {
        CallEntityEnricher().enrichCallEntity(call)
        NoteCacheMerger().mergeCachedNotes(call)
        publishCall(call)
    }

    fun isConversationPurposeEmpty(): Boolean {
        // A null list and an empty list both count as empty.
        return conversationPurposeRepository.getAll().isNullOrEmpty()
    }

    /**
     * The number, registry cache and READY_TO_SEND status are stored first, so the call is saved
     * locally even if the later network send fails.
     */
    fun sendCall(callEntity: CallEntity) {
        saveNumber(callEntity)
        storeCallRegistryCache(callEntity)
        updateCallStatus(callEntity, READY_TO_SEND)

        callRepository.deleteNoteCache(callEntity.start)
        sendingStatus.value = true

        // Only registered calls without the mustBeSendToCrmFirst flag send notes here; for any
        // other call no request is made and sendingStatus keeps the value true.
        if (callEntity.registered && !callEntity.mustBeSendToCrmFirst) {
            // Pinned lists that are null stay null in the body; a chance whose id is null is sent
            // as -1.
            SendNotesUseCase().sendNotes(
                listOf(
                    AddNoteToCallBody(
                        callEntity.start,
                        callEntity.note,
                        callEntity.pinnedListings?.mapTo(ArrayList()) { it.id },
                        callEntity.pinnedSeekers?.mapTo(ArrayList()) { it.id },
                        callEntity.pinnedChances?.mapTo(ArrayList()) { it.id?.toInt() ?: -1 }
                    )
                ),
                onSendReportSuccess = { response ->
                    callRepository.deleteNoteCache(callEntity.start)
                    sendingStatus.value = response?.success
                },
                onSendReportError = { throwable ->
                    sendingStatus.value = false
                    Timber.e("sendCall error: %s", throwable?.message)
                }
            )
        }
    }

    /**
     * Changes the status on the caller's own entity, then saves it, so the caller sees the new
     * status too.
     */
    fun updateCallStatus(callEntity: CallEntity, status: String) {
        callEntity.callStatus = status
        callRepository.insertCall(callEntity)
    }

    fun storeCallRegistryCache(call: CallEntity) {
        Timber.e("storeCallRegistryCache stop: ${call.stop}")
        val params = CallRegistryCache()
        params.start = call.start
        params.firstName = call.firstName
        params.stop = call.stop
        params.lastName = call.lastName
        params.phoneNumber = call.phoneNumber
        params.type = call.type
        params.mustBeSendToCrmFirst = call.mustBeSendToCrmFirst
        // A call with no conversation purpose is cached with an empty purpose name.
        params.callPurpose = call.conversationPurpose?.name ?: ""
        CallRegistryCacheManager().saveCache(params)
    }

    /**
     * A null cache is logged and dropped without any database write.
     */
    fun insertNoteCache(cache: NoteCache?) {
        if (cache == null) {
            Timber.e("Cache is null.")
            return
        }

        Timber.d("Insert note cache: %s", cache.toJson())
        callRepository.insertNoteCache(cache)
    }

    /**
     * Avoids repeating the surname: firstName "Anna Nowak" with lastName "Nowak" gives "Anna
     * Nowak", and "Anna" with "Nowak" gives the same. An empty lastName is always contained, so
     * firstName alone is used.
     */
    fun blockNumber(callEntity: CallEntity) {
        blackListRepository.block(
            BlockedPhoneEntity(
                callEntity.phoneNumber,
                if (callEntity.firstName.contains(callEntity.lastName)) {
                    callEntity.firstName
                } else {
                    "${callEntity.firstName} ${callEntity.lastName}"
                },
                false
            )
        )
    }

    fun isSending(): Boolean {
        // Before any send has started the value is null, which is read as not sending.
        return sendingStatus.value ?: false
    }

    /**
     * Keeps at most 50 registry cache rows. For example, with a count of 57, the last 7 items in
     * the DAO's list order are removed, together with the note caches that share their start time.
     */
    fun trimCallRegistryCache() {
        val count = callRegistryCacheDao.countCallRegistryCache()
        if (count > 50) {
            val items = callRegistryCacheDao.getCallRegistryCaches()
            if (items.isNullOrEmpty()) return


            items.takeLast(count - 50).forEach {
                // Note caches are deleted by start time before their registry rows go, so none are
                // left without a row.
                callRepository.deleteNoteCache(it.start)
            }


            callRegistryCacheDao.deleteCallRegistryCaches(
                items.takeLast(count - 50)
            )
        }
    }

    /**
     * sendResult receives the response's success flag, or false when the send fails; the error is
     * logged.
     */
    fun sendContact(callEntity: CallEntity) {
        contactSender.sendCallReport(callEntity, ::onContactSent, ::onContactSendError)
    }

    /**
     * The result arrives asynchronously through onFetched rather than as a return value.
     */
    fun fetchCallDetails(call: CallEntity) {
        MultiPhoneChecker().checkMultiPhone(
            call,
            ::onFetched
        )
    }
}
