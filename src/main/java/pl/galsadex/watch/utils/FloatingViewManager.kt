/*
 * Shows a view as an overlay window through the activity's WindowManager, then lets callers toggle
 * its focusability and change its width. OverlayLayoutFactory builds one LayoutParams object once,
 * and every operation shares it: show fills it in and adds the view, while setFocusable and
 * setWidth change the same object and push it with updateViewLayout. show must run before the
 * other two, because rootView is a lateinit assigned only there.
 */
package pl.galsadex.watch.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory

class FloatingViewManager(private val activity: AppCompatActivity) {
    private val windowManager: WindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private lateinit var rootView: View
    private val layoutParams: WindowManager.LayoutParams = OverlayLayoutFactory.createLayoutParams(activity)
    fun getWindowManager(): WindowManager = windowManager

    fun getLayoutParams(): WindowManager.LayoutParams = layoutParams

    fun show(view: View) {
        timber.log.Timber.e("start params.flags %s", layoutParams.flags)
        rootView = view
        try {
            layoutParams.gravity = Gravity.END
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            // The same params object also becomes the activity window's attributes, so gravity and
            // soft-input mode apply to the host window as well.
            activity.window.attributes = layoutParams
            rootView.systemUiVisibility = (
                    // Keep the system bars hidden, showing them only transiently
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
            // Touches are discarded while another visible window covers this view.
            rootView.filterTouchesWhenObscured = true
            windowManager.addView(rootView, layoutParams)
        } catch (ex: IllegalArgumentException) {
            timber.log.Timber.i("[FLOATING] Floating view error while updating view layout: %s", ex.message)
        }
    }

    fun setFocusable(focusable: Boolean) {
        timber.log.Timber.d("[FOCUS] $focusable")
        if (focusable) {
            // Clearing FLAG_NOT_FOCUSABLE lets the window take focus, for example for keyboard
            // input; passing FLAG_NOT_FOCUSABLE as both flags and mask below sets only that bit
            // and keeps all other bits.
            layoutParams.flags = WindowFlags.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, getLayoutParams())
        } else {
            layoutParams.flags = WindowFlags.updateFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                getLayoutParams()
            )
        }
        // Needs rootView from show; before that, the lateinit access throws.
        windowManager.updateViewLayout(rootView, layoutParams)
    }
       fun setWidth(value: Int) {
    // Takes pixels or a LayoutParams constant such as MATCH_PARENT.
    layoutParams.width = value
    windowManager.updateViewLayout(rootView, layoutParams)
}

}
