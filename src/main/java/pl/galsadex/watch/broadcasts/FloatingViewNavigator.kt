package pl.galsadex.watch.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.ApiResult
import pl.galsadex.watch.domain.model.calls.CallsFetchResult
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.multiphone.MultiPhoneChecker
import pl.galsadex.watch.utils.date.DateUtils

/**
 * Turns phone-state broadcasts into the floating call details of the older call flow: a call that
 * starts opens them and fetches the caller's CRM data, an answered call minimises them, a second
 * line keeps the first call's result, and the end of the call closes them and hands the call on
 * after a delay.
 */
abstract class FloatingViewNavigator : BroadcastReceiver() {

    /**
     * Kept in the companion because each broadcast gets a new receiver instance.
     */
    companion object {
        private var lastState: String = TelephonyManager.EXTRA_STATE_IDLE
        private var lastFetchResult = CallsFetchResult(false, null)

        /**
         * True from showing the floating call details until they are closed.
         */
        var floatingViewShown: Boolean = false
            private set
    }

    var fetchResult: CallsFetchResult
        get() = lastFetchResult
        set(value) {
            lastFetchResult = value
        }

    abstract fun setFloatingViewData(callEntity: CallEntity, apiResult: ApiResult, context: Context)

    abstract fun showFloatingView(entity: CallEntity?, context: Context)

    abstract fun closeFloatingView(context: Context)

    abstract fun minimizeFloatingView(context: Context)

    abstract fun showCallAfterDelay(fetchResult: CallsFetchResult, context: Context)

    fun onFloatingViewShown() {
        floatingViewShown = true
    }

    fun onFloatingViewClosed() {
        floatingViewShown = false
    }

    private fun onCallStarted(phoneNumber: String, type: ConversationType, context: Context) {
        val entity = CallEntity().apply {
            this.phoneNumber = phoneNumber
            this.type = type.type
            start = DateUtils.toIsoString(System.currentTimeMillis())
        }
        fetchResult = CallsFetchResult(false, entity)
        showFloatingView(entity, context)
        MultiPhoneChecker().checkMultiPhone(entity) { callEntity, apiResult ->
            fetchResult = CallsFetchResult(apiResult.success, callEntity)
            setFloatingViewData(callEntity, apiResult, context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        val phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        // Broadcasts without a number (sent besides the ones with it) and repeats are skipped.
        if (state == null || phoneNumber.isNullOrEmpty() || state == lastState) return
        val previousState = lastState
        lastState = state
        timber.log.Timber.d("[PHONE_CALL_UI] floating view navigator: %s -> %s", previousState, state)

        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                if (previousState != TelephonyManager.EXTRA_STATE_IDLE) {
                    CallState.instance.isSecondCall = true
                    CallState.instance.firstCallResult = fetchResult
                }
                onCallStarted(phoneNumber, ConversationType.Incoming, context)
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                if (previousState == TelephonyManager.EXTRA_STATE_IDLE) {
                    onCallStarted(phoneNumber, ConversationType.Outgoing, context)
                } else {
                    minimizeFloatingView(context)
                }
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                LastCallState.instance.isMissedOrRejected = previousState == TelephonyManager.EXTRA_STATE_RINGING
                fetchResult.callEntity?.stop = DateUtils.toIsoString(System.currentTimeMillis())
                closeFloatingView(context)
                showCallAfterDelay(fetchResult, context)
            }
        }
    }
}
