/*
 * Starts a conversation with a phone number, either through WhatsApp or as a direct phone call,
 * depending on the ConversationSource. The WhatsApp path falls back to a SIM call when the
 * WhatsApp package is not found. The call path first checks CALL_PHONE; if it is missing, it only
 * requests the permission and returns without dialing.
 */
package pl.galsadex.watch.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource

private fun callBySimCard(activity: AppCompatActivity, phoneNumber: String) {
    if (!activity.hasPermissions(android.Manifest.permission.CALL_PHONE)) {
        // We don't have permission so prompt the user
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(android.Manifest.permission.CALL_PHONE),
            10041
        )
        // Returns before dialing, so this invocation places no call; request code 10041 identifies
        // this request in the activity's permission result.
        return
    }

    val intent = Intent(Intent.ACTION_CALL)
    intent.data = Uri.parse("tel:" + phoneNumber)
    activity.startActivity(intent)
}

private fun openWhatsApp(activity:  AppCompatActivity, phoneNumber: String) {
    val url = "https://api.whatsapp.com/send?phone=$phoneNumber"
    try {
        val pm: PackageManager = activity.packageManager
        // The result is ignored; the lookup serves only as an install check, throwing
        // NameNotFoundException when WhatsApp is absent, which leads to the SIM-call fallback.
        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        ContextCompat.startActivity(activity, i, null)
    } catch (ex: PackageManager.NameNotFoundException) {
        timber.log.Timber.e("whats app intent error: $ex")
        callBySimCard(activity, phoneNumber)
    }
}

fun AppCompatActivity.openConversation(phoneNumber: String, conversationSource: ConversationSource) {
    // Sources other than these two start nothing.
    if(conversationSource== ConversationSource.WhatsApp) openWhatsApp(this, phoneNumber)
    else if(conversationSource== ConversationSource.SimCard) callBySimCard(this, phoneNumber)
}
