package pl.galsadex.watch.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a web address in the browser (or the app that handles it).
 */
object UrlOpener {
    fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
