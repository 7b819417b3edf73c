/*
 * Ignores clicks arriving within intervalMillis of the last accepted one.
 */
package pl.galsadex.watch.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val intervalMillis: Int = 3000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // With 3000 ms, clicks at 10000 and 11500 ms run once; rejected clicks don't move
        // lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()

        onSafeCLick(v)
    }
}
