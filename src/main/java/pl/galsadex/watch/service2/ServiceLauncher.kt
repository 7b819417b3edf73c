package pl.galsadex.watch.service2

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts one of the app's foreground services unless it already runs.
 */
class ServiceLauncher(private val context: Context) {

    fun startServiceIfNotRunning(serviceClass: Class<out Service>) {
        if (isServiceRunning(serviceClass)) return
        ContextCompat.startForegroundService(context, Intent(context, serviceClass))
    }

    // getRunningServices still lists the caller's own services.
    @Suppress("DEPRECATION")
    private fun isServiceRunning(serviceClass: Class<out Service>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }
}
