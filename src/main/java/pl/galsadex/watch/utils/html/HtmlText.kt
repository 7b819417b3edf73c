package pl.galsadex.watch.utils.html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * CRM text with HTML markup (a note's content) as styled text.
 */
fun toSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
