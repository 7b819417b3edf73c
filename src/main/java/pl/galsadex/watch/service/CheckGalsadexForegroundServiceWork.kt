package pl.galsadex.watch.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import pl.galsadex.watch.service2.ServiceLauncher

/**
 * Periodic work ("galsadex_foreground_service_work") that starts GalsadexForegroundService again
 * if the system has stopped it.
 */
class CheckGalsadexForegroundServiceWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ServiceLauncher(applicationContext).startServiceIfNotRunning(GalsadexForegroundService::class.java)
        return Result.success()
    }
}
