/*
 * Turns a TextView into a link that opens a URL in a specific companion app, or sends the user to
 * that app's store listing when it is not installed. setUrlHyperLink only styles the text and
 * attaches the click handler. openGalsadexCrm does the routing on each click, using PackageChecker
 * to choose between launching the app and opening the store.
 */
package pl.galsadex.watch.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat
import pl.galsadex.watch.R

class GalsadexCrmLinks {
    companion object {
        fun setUrlHyperLink(context: Context, url: String, textView: TextView) {
            // An empty URL leaves the view unstyled and without a click listener.
            if(url.isEmpty()) return
            timber.log.Timber.i("setUrlHyperLink $url")
            textView.setTextColor(ContextCompat.getColor(context, R.color.light_green))
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            textView.setOnClickListener {
                openGalsadexCrm(context, url)
            }
        }

         fun openGalsadexCrm(context: Context, url: String){
            if(PackageChecker.isPackageInstalled(context, "com.galsadex.GalsadexCRM"))
            {timber.log.Timber.e("App installed");
                try {
                val intent = context.packageManager.getLaunchIntentForPackage("com.galsadex.GalsadexCRM")
                // The launch intent is reused with the VIEW action and the URL as data, so the
                // installed app receives the link; any exception during this launch falls back to
                // a plain VIEW intent that any handler of the URL can take.
                intent?.action = Intent.ACTION_VIEW
                intent?.data = Uri.parse(url)
                context.startActivity(intent)
            } catch (ex: Exception) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                timber.log.Timber.e("get launch intent for package error: ${ex.message}")
            } }
         else {timber.log.Timber.e("App not installed")
             // try launch play market
             try {
                 // The market scheme needs an installed store app; if none handles it, the catch
                 // opens the store's web page instead.
                 context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galsadex.GalsadexCRM")))
             } catch (anfe: ActivityNotFoundException) {
                 context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galsadex.GalsadexCRM")))
             }
         }
        }
    }
}
