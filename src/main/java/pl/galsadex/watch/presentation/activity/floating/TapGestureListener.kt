/*
 * Consumes single tap-ups, making GestureDetector.onTouchEvent return true once a tap finishes.
 */
package pl.galsadex.watch.presentation.activity.floating

import android.view.GestureDetector
import android.view.MotionEvent

internal class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }
}
