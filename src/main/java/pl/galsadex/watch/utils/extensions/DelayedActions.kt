package pl.galsadex.watch.utils.extensions

import android.annotation.SuppressLint
import f.a.b_2
import java.util.concurrent.TimeUnit
import k.a.a

class DelayedActions {

    companion object {
        @SuppressLint("CheckResult")
        fun runDelayed(delayMs: Long, process: () -> Unit) {
            // The returned subscription is dropped, so a scheduled action cannot be cancelled
            // here; failures reach logError only.
            b_2.f(delayMs, TimeUnit.MILLISECONDS)
                .e(f.a.y.a.c())
                .b(f.a.t.b.a.a())
                .c({ runProcess(process) }, { logError(it) })
        }

        private fun runProcess(process: () -> Unit) {
            process()
        }

        private fun logError(error: Throwable) {
            a.b("Run after error: %s", error.message)
        }
    }
}
