/*
 * Makes an overlay window draggable vertically through touch listeners on chosen views, moving it
 * by updating y through the WindowManager and reporting to a DragCallback. A tap on the
 * expandWidget view is reported instead of dragging, and releasing in the bottom tenth of the
 * screen closes the window. The layout params object is mutated in place, so its owner always sees
 * the current position.
 */
package pl.galsadex.watch.utils.floating

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import timber.log.Timber
import pl.galsadex.watch.R
import pl.galsadex.watch.utils.geometry.ScreenInfo
import pl.galsadex.watch.utils.geometry.Size

class FloatingDragHandler(
    private val dragCallback: DragCallback,
    private val activity: Context,
    private val manager: WindowManager,
    private val params: WindowManager.LayoutParams,
    private val floatingView: View
) {

    fun enableDragging(vararg draggableViews: View) {

        val gestureDetector = GestureDetector(
            activity, SingleTapListener()
        )

        // Screen size is read once here and reused by every listener, so it is not refreshed
        // later.
        val screenInfo: Size = ScreenInfo.from(activity)

        draggableViews.forEach {
            it.setOnTouchListener(object : View.OnTouchListener {

                // Each view gets its own listener, so these start values are kept per view and
                // reset on every ACTION_DOWN.
                private var windowYInitial = 0
                private var touchYInitial = 0f

                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    // The tap check runs before the action switch, feeding every event to the
                    // shared GestureDetector.
                    if (checkGesture(view, gestureDetector, event)) {
                        dragCallback.onTap()
                        view.performClick()
                        return true
                    }
                    Timber.d("[MOVE] Action ${event.action}: ${view.id}")
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            windowYInitial = params.y
                            touchYInitial = event.rawY
                            Timber.d("touched down")
                        }
                        MotionEvent.ACTION_UP -> {
                            if (checkGesture(view, gestureDetector, event)) {
                                dragCallback.onTap()
                                view.performClick()
                                return true
                            } else if (shouldCloseOnRelease(event, screenInfo)) {
                                Timber.i("Finish floating activity")
                                // The listener is detached before onClose so no further drag
                                // events reach the callback.
                                view.setOnTouchListener(null)
                                dragCallback.onClose()
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Outside the zone onExitCloseZone fires on every move, not only on
                            // leaving it, so the callback must tolerate repeats.
                            if (shouldCloseOnRelease(event, screenInfo)) {
                                dragCallback.onEnterCloseZone()
                                dragCallback.onDragMove()
                            } else {
                                dragCallback.onExitCloseZone()
                            }

                            // Example: y was 100 at touch-down at rawY 500 and the finger is now
                            // at 650, so newY is 250; on a 2000-pixel screen moves apply only
                            // while newY lies strictly between -1000 and 1000.
                            val newY = (windowYInitial + (event.rawY - touchYInitial)).toInt()
                            if (!isPositionBeyondHalf(newY, screenInfo.height)) {
                                manager.updateViewLayout(
                                    floatingView,
                                    params.apply { y = newY })
                            }
                        }
                    }
                    // Returning true consumes every event, so the views get no other touch
                    // handling.
                    return true
                }
            })
        }
    }

    private fun checkGesture(
        view: View,
        gestureDetector: GestureDetector,
        e: MotionEvent
    ) =
        isExpandWidgetTouch(view, gestureDetector, e)

    private fun shouldCloseOnRelease(
        e: MotionEvent,
        screenInfo: Size
    ) = isBottomReleased(e, screenInfo)

    private fun isPositionBeyondHalf(newY: Int, screenInfoHeight: Int): Boolean {
        return isOutsideHalfScreen(newY, screenInfoHeight)
    }

    private fun isExpandWidgetTouch(
        view: View,
        gestureDetector: GestureDetector,
        e: MotionEvent
    ): Boolean =
        view.id == R.id.expandWidget && gestureDetector.onTouchEvent(e)

    // Touch is within the bottom tenth of the screen
    private fun isBottomReleased(e: MotionEvent, size: Size) =
        (e.rawY / size.height * 100 >= 90.0f)

    /**
     * Beyond these bounds the move is dropped and the window stays at its last applied y.
     */
    private fun isOutsideHalfScreen(newY: Int, screenHeight: Int) =
        newY >= screenHeight / 2 || newY <= -screenHeight / 2
}
