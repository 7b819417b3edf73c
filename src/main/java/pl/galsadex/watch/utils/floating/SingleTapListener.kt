/*
 * Gesture listener that reports only single tap-ups as handled, letting a GestureDetector detect
 * taps.
 */
package pl.galsadex.watch.utils.floating

import android.view.GestureDetector
import android.view.MotionEvent

class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return true
    }
}
