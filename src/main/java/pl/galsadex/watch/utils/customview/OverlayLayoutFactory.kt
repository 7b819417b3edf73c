/*
 * Builds window layout params for a full-width, content-height overlay window centred on screen,
 * with flags that keep the screen on, show it over the lock screen and let touches outside reach
 * windows behind it. Each call returns a new object, and the alias functions below all delegate to
 * the same builder, so callers can change their copy freely.
 */
package pl.galsadex.watch.utils.customview

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManager.LayoutParams

class OverlayLayoutFactory {

    companion object {

        fun createOverlayParams(context: Context): WindowManager.LayoutParams {
            // API 26 introduced TYPE_APPLICATION_OVERLAY, so it cannot be used at 25 and below,
            // where TYPE_PHONE is chosen instead.
            val LAYOUT_FLAG: Int = if (Build.VERSION.SDK_INT <= 25) {
                LayoutParams.TYPE_PHONE
            } else {
                LayoutParams.TYPE_APPLICATION_OVERLAY
            }


            val params = WindowManager.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_KEEP_SCREEN_ON or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or LayoutParams.FLAG_SHOW_WHEN_LOCKED or LayoutParams.FLAG_TURN_SCREEN_ON or LayoutParams.FLAG_DISMISS_KEYGUARD or LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                PixelFormat.TRANSPARENT
            );
            params.type = LAYOUT_FLAG
            params.format = PixelFormat.TRANSPARENT
            // With centre gravity, x and y of zero place the window in the middle, and later y
            // changes shift it from there.
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
            return params
        }

        // The same params under the names the screens call them by.
        fun createLayoutParams(context: Context) = createOverlayParams(context)
        fun createWindowParams(context: Context) = createOverlayParams(context)
        fun createWindowAttributes(context: Context) = createOverlayParams(context)
        fun getDefaultLayoutParams(context: Context) = createOverlayParams(context)
        fun getOverlayAttributes(context: Context) = createOverlayParams(context)
        fun create(context: Context) = createOverlayParams(context)
    }
}
