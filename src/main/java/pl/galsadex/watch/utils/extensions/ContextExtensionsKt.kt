/*
 * Two navigation helpers: one brings the ongoing call's screen to the front through
 * TelecomManager, the other sends the user to the launcher's home screen.
 */
package pl.galsadex.watch.utils.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.telecom.TelecomManager
import android.widget.Toast
import timber.log.Timber

@SuppressLint("MissingPermission")
fun Context.showCallScreen() {
    // Any exception from the lookup or the call is shown in a long toast and logged, instead of
    // propagating to the caller.
    try {
        val tm = getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
        if (tm == null) {
            Timber.i("[SHOW_IN_CALL_SCREEN] telecom manager is currently not available")
            Toast.makeText(this, "telecomManager == null", Toast.LENGTH_LONG).show()
            return
        }

        // false asks for the call screen without the dialpad.
        tm.showInCallScreen(false)
        Timber.d("[SHOW_IN_CALL_SCREEN] showing in call screen.")
    } catch (error: Exception) {
        Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
        Timber.e("[SHOW_IN_CALL_SCREEN] error: %s", error.message)
    }
}

fun Context.goToHomeScreen() {
    val startMain = Intent(Intent.ACTION_MAIN)
    startMain.addCategory(Intent.CATEGORY_HOME)
    // NEW_TASK is required when an activity is started from a Context that is not an activity.
    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(startMain)
}
