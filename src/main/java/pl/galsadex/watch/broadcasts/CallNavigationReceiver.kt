/*
 * Decides, after a phone call, whether to open the call details screen, and drives the floating
 * overlay through broadcasts limited to the app's own package. handleIncomingCall is entered
 * through showCallAfterDelay. It checks a one-off ignore flag, a pending note requirement and the
 * shared CallState and LastCallState singletons. When a note is still required after a missed or
 * rejected call, it schedules itself again. Otherwise it refreshes the note cache time, attaches
 * the stored note, switches to the first call if a second call happened, and opens
 * CallDetailsActivity.
 */
package pl.galsadex.watch.broadcasts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.galsadex.watch.core.storage.callnote.CallNoteStore
import pl.galsadex.watch.core.storage.notecache.NoteCacheStore
import pl.galsadex.watch.core.storage.callignore.CallIgnoreStore
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.ApiResult
import pl.galsadex.watch.domain.model.calls.CallsFetchResult
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsActivity
import pl.galsadex.watch.presentation.activity.floatingcalldetails.FloatingCallDetailsActivity
import pl.galsadex.watch.utils.extensions.DelayedActions

class CallNavigationReceiver : FloatingViewNavigator() {

    /**
     * Holds the most recently launched retry, so that a later pass that gets through the checks
     * can cancel it before opening the details screen.
     */
    private var delayedJob: Job? = null

    /**
     * Ends in one of three ways: it consumes the ignore flag, it schedules a retry, or it opens
     * the details screen for the single call or for the first of two calls.
     */
    private fun handleIncomingCall(result: CallsFetchResult, context: Context) {
        val ignoreStore = CallIgnoreStore()
        // The ignore state is marked handled and cleared here, so it is used up by this one call
        // and does not carry over to the next one.
        if (ignoreStore.shouldIgnore()) {
            ignoreStore.markIgnoredCallHandled()
            ignoreStore.clearIgnored()
            timber.log.Timber.d("[PHONE_CALL_UI] -> shouldIgnoreCurrentCall current call, do nothing.")
            return
        }

        if (result.callEntity?.phoneNumber == null) {
            timber.log.Timber.d("[PHONE_CALL_UI] -> calls are empty, do nothing.")
            return
        } else {
            val store = CallNoteStore()
            // While a note is required, the details screen is not opened for a first call; the
            // method returns whether or not a retry is scheduled.
            if (store.isNoteRequired() && !CallState.instance.isSecondCall) {
                if (LastCallState.instance.isMissedOrRejected) {
                    // retry showing the current call after a second
                    delayedJob = CoroutineScope(Dispatchers.Main).launch {
                        // The retry waits 1000 ms and then goes through showCallAfterDelay, which
                        // waits its own 1250 through DelayedActions before this method runs again.
                        delay(1000)
                        timber.log.Timber.d("[PHONE_CALL_UI] [LAST_CALL] -> RETRY")
                        showCallAfterDelay(fetchResult, context)
                    }

                    timber.log.Timber.d("[PHONE_CALL_UI] [LAST_CALL] -> last call was missed or rejected, do nothing.")
                }

                return
            }

            // Stops any pending retry, so the screen is not opened a second time by a late rerun.
            delayedJob?.cancel()
            delayedJob = null

            LastCallState.instance.reset()
            val phoneNumber = fetchResult.callEntity?.phoneNumber
            if (!phoneNumber.isNullOrEmpty()) {
                val noteKey = store.noteKey(phoneNumber)
                updateLastNoteCacheTime(noteKey, phoneNumber)

                // attachNote's return value replaces the entity, so the details screen receives
                // the version that carries the note.
                val updated = store.attachNote(fetchResult.callEntity)
                fetchResult.callEntity = updated
            }

            val firstCallResult = CallState.instance.firstCallResult
            if (CallState.instance.isSecondCall && firstCallResult != null) {
                timber.log.Timber.d(
                    "[PHONE_CALL_UI] set fetch result from: ${fetchResult?.callEntity?.phoneNumber}" +
                            " to :  ${
                                firstCallResult.callEntity?.phoneNumber
                            }"
                )
                // fetchResult now points to the same object as firstCallResult, so the note
                // attached at the next step is also visible through firstCallResult when it is
                // passed to openCallDetails.
                fetchResult = firstCallResult

                val updatedPhoneNumber = fetchResult.callEntity?.phoneNumber
                if (!updatedPhoneNumber.isNullOrEmpty()) {
                    val updatedNoteKey = store.noteKey(updatedPhoneNumber)
                    updateLastNoteCacheTime(updatedNoteKey, updatedPhoneNumber)

                    val updated = store.attachNote(fetchResult.callEntity)
                    fetchResult.callEntity = updated
                }
            }

            if (CallState.instance.isSecondCall && firstCallResult != null) {
                timber.log.Timber.d("[PHONE_CALL_UI] -> open first call from many.")
                // The second-call flag is cleared before opening, and firstCallResult is cleared
                // right after, so the next call starts from a single-call state.
                CallState.instance.isSecondCall = false

                openCallDetails(context, firstCallResult)
                CallState.instance.firstCallResult = null
            } else {
                // A result without a phone number opens nothing.
                if (fetchResult.callEntity?.phoneNumber.isNullOrEmpty()) return
                timber.log.Timber.d("[PHONE_CALL_UI] -> open first call from single.")

                openCallDetails(context, fetchResult)
                CallState.instance.firstCallResult = null
            }
        }
    }

    private fun openCallDetails(
        context: Context,
        result: CallsFetchResult
    ) {
        timber.log.Timber.d(
            "[PHONE_CALL_UI] Open call registry screen for number: %s", result.callEntity?.phoneNumber
        )
        // Closes the overlay first so that it does not stay over the full details screen.
        context.sendBroadcast(Intent("close_floating_view").setPackage(context.packageName))

        val i = Intent(context, CallDetailsActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK is required because a broadcast receiver's context is not an
        // Activity; CLEAR_TOP reuses an existing details screen instead of stacking a new one.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        val b = Bundle()
        b.putParcelable("call", result.callEntity)
        b.putBoolean("fetched", result.fetched)
        b.putBoolean("close_floating_view", true)
        b.putBoolean("opened_after_call", true)
        i.putExtras(b)
        context.startActivity(i)
    }

    private fun updateLastNoteCacheTime(noteKey: String?, phoneNumber: String) {
        timber.log.Timber.i("[PHONE_CALL_UI]  update last note cache start time: %s", noteKey)
        NoteCacheStore().updateLastNoteCacheTime(noteKey, phoneNumber)
    }

    override fun setFloatingViewData(callEntity: CallEntity, apiResult: ApiResult, context: Context) {
        timber.log.Timber.i(
            "setFloatingViewData " + CallState.instance.isSecondCall + " " + CallState.instance.firstCallResult
        )

        // setPackage limits delivery to this app's own receivers; the overlay reads the "call" and
        // "api_result" extras.
        val intent = Intent("floating_view_data").setPackage(context.packageName)
        val bu = Bundle()
        bu.putParcelable("call", callEntity)
        bu.putParcelable("api_result", apiResult)
        intent.putExtras(bu)
        context.sendBroadcast(intent)
    }

    override fun showFloatingView(entity: CallEntity?, context: Context) {
        val i = Intent(context, FloatingCallDetailsActivity::class.java)
        // CLEAR_TASK replaces any floating window that is already showing with a fresh one for
        // this entity.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.putExtra("call", entity)
        timber.log.Timber.i(
            "showFloatingView " + CallState.instance.isSecondCall + " " + CallState.instance.firstCallResult
        )
        // The first-call extras are added only when a second call is active and the first call has
        // an entity; otherwise the overlay gets just "call".
        if (CallState.instance.isSecondCall) {
            if (CallState.instance.firstCallResult?.callEntity != null) {
                val b = Bundle()
                b.putBoolean("IS_SECOND_CALL", CallState.instance.isSecondCall)
                b.putParcelable("FIRST_CALL", CallState.instance.firstCallResult!!.callEntity!!)
                i.putExtras(b)
            }
        }

        context.startActivity(i)
        onFloatingViewShown()
    }

    override fun closeFloatingView(context: Context) {
        context.sendBroadcast(Intent("close_floating_view").setPackage(context.packageName))
        // Sends the broadcast and then calls the closed hook; minimizing calls no such hook.
        onFloatingViewClosed()
    }

    override fun minimizeFloatingView(context: Context) {
        context.sendBroadcast(Intent("minimize_floating_view").setPackage(context.packageName))
    }

    override fun showCallAfterDelay(fetchResult: CallsFetchResult, context: Context) {
        // Every path back into handleIncomingCall goes through this delay, including the retry
        // started inside it.
        DelayedActions.runDelayed(1250){
            handleIncomingCall(fetchResult, context)
        }
    }
}
