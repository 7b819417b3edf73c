package pl.galsadex.watch.location

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Periodic work ("location_work"): each run takes and sends the device's location.
 */
class CheckLocationServiceWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        LocationServiceChecker(applicationContext).checkLocationService()
        return Result.success()
    }
}
