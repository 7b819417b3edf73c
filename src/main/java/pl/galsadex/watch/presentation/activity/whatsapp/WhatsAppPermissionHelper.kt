/*
 * Checks and requests notification listener access for WhatsAppNotificationListenerService, which
 * is identified by this app's package and the service class name. requestNotificationAccess does
 * nothing when access is already granted. Otherwise it opens the system's listener detail settings
 * for that component.
 */
package pl.galsadex.watch.presentation.activity.whatsapp

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import pl.galsadex.watch.service.WhatsAppNotificationListenerService
import timber.log.Timber

object WhatsAppPermissionHelper {
    // basic notification access granted check
    fun isNotificationAccessGranted(context: Context): Boolean {
        val cn = ComponentName(context.packageName, WhatsAppNotificationListenerService::class.java.name)
        // NotificationManager.isNotificationListenerAccessGranted needs API 27 or newer.
        val listeners = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .isNotificationListenerAccessGranted(cn)

        return listeners
    }

    // opens the notification listener settings for the WhatsApp listener service when access is missing
    fun requestNotificationAccess(context: Context) {
        if (!isNotificationAccessGranted(context = context)) {
            val cn = ComponentName(context.packageName, WhatsAppNotificationListenerService::class.java.name)

            // The copy constructor wraps an intent built from the settings action. The component
            // is passed as its flattened string form.
            val intent = Intent(Intent("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS"))
            intent.putExtra(
                "android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME",
                cn.flattenToString(),
            )

            Timber.d("whats_app permission NOT granted so start component: ${cn.flattenToString()}")
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity. The
            // integration screen passes itself.
            context.startActivity(intent)
        }
    }
}
