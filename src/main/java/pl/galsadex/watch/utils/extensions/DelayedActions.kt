/*
 * Runs a callback once, after a delay, on the main thread.
 */
package pl.galsadex.watch.utils.extensions

import android.annotation.SuppressLint
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DelayedActions {

    companion object {
        @SuppressLint("CheckResult")
        fun runDelayed(delayMs: Long, process: () -> Unit) {
            // The timer waits on the io scheduler and its completion is observed on the main
            // thread, so process runs on the UI thread. The Disposable is not kept, so callers
            // have no handle to cancel a pending run.
            Completable.timer(delayMs, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ runProcess(process) }, { logError(it) })
        }

        private fun runProcess(process: () -> Unit) {
            process()
        }

        private fun logError(error: Throwable) {
            Timber.e("Run after error: %s", error.message)
        }
    }
}
