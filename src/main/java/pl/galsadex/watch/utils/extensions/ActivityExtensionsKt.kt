/*
 * Extension helpers for activities and contexts. They check the overlay permission, launch a
 * screen as the only activity of a fresh task, relaunch the app, attach lifecycle observers and
 * give a short vibration. The helpers are independent and share no state.
 */
package pl.galsadex.watch.utils.extensions

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import timber.log.Timber
import kotlin.system.exitProcess

fun Context.canDrawOverlays(): Boolean {
    // Both outcomes are logged, so each permission check shows up in the log.
    return if (!Settings.canDrawOverlays(this)) {
        Timber.e("[PERMISSIONS] can't draw overlays")
        false
    } else {
        Timber.i("[PERMISSIONS] can draw overlays")
        true
    }
}

fun Context.startActivityInNewTask(intent: Intent) {
    // setFlags replaces any flags the caller already put on the intent. CLEAR_TASK together with
    // NEW_TASK empties the target task, so the started activity is its only one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}

fun Context.startScreenInNewTask(screen: Class<*>) {
    val intent = Intent(this, screen)
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    this.startActivity(intent)
}

fun AppCompatActivity.restartApp() {
    val packageManager = packageManager
    val intent = packageManager.getLaunchIntentForPackage(this.packageName)
    // All activities are finished and the launch intent is started before exitProcess(0), so the
    // app comes back in a new process with a single launcher activity.
    finishAffinity()
    startActivity(intent)
    exitProcess(0)
}

fun AppCompatActivity.addLifecycleObserver(viewModel: LifecycleObserver) {
    lifecycle.addObserver(viewModel)
}

fun Fragment.addLifecycleObserver(viewModel: LifecycleObserver) {
    lifecycle.addObserver(viewModel)
}

fun Context.vibrate() {
    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        v?.vibrate(VibrationEffect.createOneShot(40L, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        v?.vibrate(40L)
    }
}
