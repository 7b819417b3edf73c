package pl.galsadex.watch.utils.geometry

import android.content.Context

/**
 * The size of the screen the given context shows on, in pixels.
 */
object ScreenInfo {

    fun from(context: Context): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}
