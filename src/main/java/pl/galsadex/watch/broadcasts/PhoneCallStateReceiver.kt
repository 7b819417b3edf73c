/*
 * Turns phone-state broadcasts into call lifecycle callbacks for subclasses. onReceive takes the
 * number from the outgoing-call extra or the incoming-number extra and maps the EXTRA_STATE string
 * into currentCallState. It passes both to onCallStateChanged only when a number is present. That
 * method compares the new state with previousCallState to tell a first call from a second ringing
 * line, an outgoing call from an answered one, and a missed call from an ended one, then records
 * the new state. previousCallState lives in the companion object, so every receiver instance
 * shares it.
 */
package pl.galsadex.watch.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import org.joda.time.DateTime
import pl.galsadex.watch.domain.model.siminfo.SimCardInfo
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.utils.extensions.isNotNullOrEmpty
import pl.galsadex.watch.utils.extensions.toJson

abstract class PhoneCallStateReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Starts at 0, the value of CALL_STATE_IDLE, so the first RINGING or OFFHOOK counts as
         * leaving idle and a first IDLE broadcast is dropped as unchanged. Only
         * setPreviousCallState writes it, at the end of onCallStateChanged.
         */
        private var previousCallState: Int = 0
        /**
         * Updated by every broadcast with a known EXTRA_STATE, even one without a number that
         * never reaches onCallStateChanged, so it can run ahead of previousCallState.
         */
        var currentCallState: Int = 0
            private set
        private var secondCallPending = false

        private var secondLineRinging: Boolean = false
        /**
         * Set and cleared by the subclass around each call; this class only logs it.
         */
        var simCardInfo: SimCardInfo? = null

        var pendingSync: Boolean = false
    }

    private fun onCallStateChanged(state: Int, phoneNumber: String) {
        // A repeated broadcast for the same state returns here without touching previousCallState,
        // so each callback fires at most once per transition.
        if (lastCallStateEqualsTo(state)) {
            timber.log.Timber.d("[PHONE_CALL_UI] Last call state didn't change. Do nothing. (${describeCallState(lastCallState())})")
            return
        }

        timber.log.Timber.i("[PHONE_CALL_UI] Call state: %s", state)
        timber.log.Timber.d("[SIM] sim card: ${simCardInfo?.toJson()}")

        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                // IDLE to RINGING is a new incoming call; RINGING from any other state, for
                // example while OFFHOOK, is treated as a second line ringing during a
                // conversation.
                if (wasIdle()) {
                    secondLineRinging = false
                    val currentTime: String = getCurrentTimeAsString()
                    onFirstCallStarted(phoneNumber, currentTime, ConversationType.Incoming)
                } else {
                    val currentTime: String = getCurrentTimeAsString()
                    onSecondCallStarted(phoneNumber, currentTime, ConversationType.Incoming)
                    secondCallPending = true
                    secondLineRinging = true
                    timber.log.Timber.i("[PHONE_CALL_UI] CALL_STATE_RINGING -> SECOND LINE IS RINGING: %s", phoneNumber)
                }
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                // OFFHOOK straight from IDLE is reported as an outgoing first call; OFFHOOK after
                // RINGING is an answered incoming call and reports nothing, since
                // onFirstCallStarted already ran on RINGING.
                if (isAutomotiveCall(phoneNumber)) {
                    timber.log.Timber.d("[PHONE_CALL_UI] automobile operator")
                    val currentTime: String = getCurrentTimeAsString()
                    onFirstCallStarted(phoneNumber, currentTime, ConversationType.Outgoing)
                }
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                secondCallPending = false
                // RINGING to IDLE with no OFFHOOK between means the call was never answered. An
                // answered call traces as IDLE to RINGING (onFirstCallStarted), RINGING to OFFHOOK
                // (nothing), then OFFHOOK to IDLE, which reaches onConversationEnded below.
                if (lastCallStateEqualsTo(TelephonyManager.CALL_STATE_RINGING)) {
                    timber.log.Timber.i("[PHONE_CALL_UI] CALL_STATE_IDLE -> CALL MISSED (%s)", phoneNumber)
                    onCallMissedOrRejected()
                } else {
                    if (phoneNumber.isNotNullOrEmpty()) {
                        timber.log.Timber.i("[PHONE_CALL_UI] CALL_STATE_IDLE-> CALL ENDED (%s)", phoneNumber)
                        onConversationEnded(phoneNumber)
                    } else {
                        timber.log.Timber.i("[PHONE_CALL_UI] CALL_STATE_IDLE -> do nothing.")
                    }
                }
            }
            else -> {
                timber.log.Timber.i("[PHONE_CALL_UI] TelephonyManager other state: %s", state)
            }
        }

        setPreviousCallState(state)
    }

    private fun lastCallStateEqualsTo(state: Int): Boolean {
        return previousCallState == state
    }

    /**
     * True when the line went off hook without ringing first; phoneNumber is never empty when
     * called from onReceive, so in practice only the previous state decides.
     */
    private fun isAutomotiveCall(phoneNumber: String): Boolean {
        return lastCallState() != TelephonyManager.CALL_STATE_RINGING && phoneNumber.isNotNullOrEmpty()
    }

    private fun wasIdle(): Boolean = lastCallStateEqualsTo(TelephonyManager.CALL_STATE_IDLE)

    private fun getCurrentTimeAsString(): String {
        // Joda's DateTime.toString gives an ISO-8601 timestamp in the default time zone.
        return DateTime().toString()
    }


    private fun setPreviousCallState(state: Int) {
        previousCallState = state
    }

    private fun lastCallState(): Int {
        return previousCallState
    }

    abstract fun onFirstCallStarted(phoneNumber: String, conversationStartedAt: String, conversationType: ConversationType)

    abstract fun onSecondCallStarted(phoneNumber: String, conversationStartedAt: String, conversationType: ConversationType)

    abstract fun onCallMissedOrRejected()

    abstract fun onConversationEnded(phoneNumber: String)

    override fun onReceive(context: Context, intent: Intent) {
        val stateStr: String? = intent.extras?.getString(TelephonyManager.EXTRA_STATE)
        var phoneNumber:String? = ""

        // ACTION_NEW_OUTGOING_CALL carries the dialed number in EXTRA_PHONE_NUMBER; any other
        // broadcast, or an outgoing one without that extra, falls back to EXTRA_INCOMING_NUMBER
        // below.
        val isOutgoing = Intent.ACTION_NEW_OUTGOING_CALL == intent.action
        val extras = intent.extras
        if(isOutgoing && extras != null) {
            phoneNumber = extras.getString(Intent.EXTRA_PHONE_NUMBER)
        }

        if (phoneNumber.isNullOrEmpty()) {
            phoneNumber = intent.extras?.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
        }

        // An unknown state keeps the previously known call state
        when (stateStr) {
            TelephonyManager.EXTRA_STATE_IDLE -> {
                currentCallState = TelephonyManager.CALL_STATE_IDLE
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                currentCallState = TelephonyManager.CALL_STATE_OFFHOOK
            }
            TelephonyManager.EXTRA_STATE_RINGING -> {
                currentCallState = TelephonyManager.CALL_STATE_RINGING
            }
        }

        // A broadcast without a number still moves currentCallState but not previousCallState, so
        // the next numbered broadcast is compared with the last numbered one.
        if(phoneNumber.isNullOrEmpty()) {
            timber.log.Timber.d("[PHONE_CALL_UI] Phone number is empty. Ignore.")
        } else {
            onCallStateChanged(currentCallState, phoneNumber)
            timber.log.Timber.d("[PHONE_CALL_UI] $phoneNumber")
        }
    }

    /**
     * Used only for the duplicate-state log line.
     */
    private fun describeCallState(state: Int): String {
        return when (state) {
            TelephonyManager.CALL_STATE_RINGING -> "CALL_STATE_RINGING"
            TelephonyManager.CALL_STATE_IDLE -> "CALL_STATE_IDLE"
            TelephonyManager.CALL_STATE_OFFHOOK -> "CALL_STATE_OFFHOOK"
            else -> "UNKNOWN"
        }
    }
}
