package pl.galsadex.watch.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import pl.galsadex.watch.broadcasts.PhoneCallUiStateReceiver
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.domain.model.whatsapp.OpenWhatsAppIntegrationScreenEvent
import pl.galsadex.watch.domain.model.whatsapp.StartWhatsAppListener
import pl.galsadex.watch.domain.model.whatsapp.WhatsAppCall
import pl.galsadex.watch.events.EventPoster
import pl.galsadex.watch.presentation.activity.whatsapp.WhatsAppPermissionHelper
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.device.WhatsAppContacts
import pl.galsadex.watch.whatsapp.state.WhatsAppCallHolder
import timber.log.Timber

/**
 * Sees WhatsApp's call notifications (once the user has granted notification access, see
 * WhatsAppIntegrationActivity) while the WhatsApp integration flag is on, and hands each call to
 * PhoneCallUiStateReceiver: started when its call notification first shows, ended when that
 * notification goes.
 */
class WhatsAppNotificationListenerService : NotificationListenerService() {

    private val phoneCallUiStateReceiver by lazy { PhoneCallUiStateReceiver() }
    private val localConfigurationRepository by lazy { LocalConfigRepository() }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (!isWhatsAppCall(sbn) || localConfigurationRepository.getFlag() != true) return

        val notification = sbn.notification
        callKey = sbn.key
        callScreenIntent = notification.contentIntent
        // The ongoing call's notification shows a chronometer; the ringing one does not.
        if (notification.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER)) callConnected = true

        // A later notification of the same call (ringing replaced by ongoing) only updates the above.
        if (WhatsAppCallHolder.builder != null) return

        val title = notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: return
        val builder = WhatsAppCall.WhatsAppBuilder()
        // The title is the contact's name, or the number when WhatsApp knows no name.
        builder.number = WhatsAppContacts().findWhatsAppContactName(this, title) ?: title
        builder.start = DateUtils.toIsoString(System.currentTimeMillis())
        // An incoming call rings with a full-screen notification; an outgoing one has none.
        builder.conversationType = if (notification.fullScreenIntent != null) ConversationType.Incoming else ConversationType.Outgoing
        WhatsAppCallHolder.builder = builder

        Timber.d("[whats_app] call started: ${builder.number}")
        phoneCallUiStateReceiver.onWhatsAppCallStarted(builder.build())
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        val builder = WhatsAppCallHolder.builder ?: return
        if (sbn.key != callKey) return

        builder.end = DateUtils.toIsoString(System.currentTimeMillis())
        // An incoming call that never got its ongoing notification was not answered.
        if (builder.conversationType == ConversationType.Incoming && !callConnected) builder.conversationType = ConversationType.Missed
        WhatsAppCallHolder.builder = null
        callKey = null
        callConnected = false

        Timber.d("[whats_app] call ended: ${builder.number}")
        phoneCallUiStateReceiver.onWhatsAppCallEnded(builder.build())
    }

    private fun isWhatsAppCall(sbn: StatusBarNotification) =
        sbn.packageName in WHATS_APP_PACKAGES && sbn.notification.category == Notification.CATEGORY_CALL

    companion object {
        private val WHATS_APP_PACKAGES = listOf("com.whatsapp", "com.whatsapp.w4b")

        private lateinit var appContext: Context
        private var callKey: String? = null
        private var callConnected = false
        private var callScreenIntent: PendingIntent? = null

        /**
         * Subscribes to the settings switch's events for the life of the process (once: the bus
         * outlives an Application built again in the same process, as under tests).
         */
        fun register(context: Context) {
            appContext = context.applicationContext
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        }

        /**
         * The switch turned on: without notification access the integration screen asks for it.
         */
        @Subscribe
        fun onEvent(event: StartWhatsAppListener) {
            if (!WhatsAppPermissionHelper.isNotificationAccessGranted(appContext)) {
                EventPoster.post(OpenWhatsAppIntegrationScreenEvent())
            }
        }

        /**
         * The contact's data are shown: WhatsApp's call screen comes back in front, as the dialer
         * does for SIM calls.
         */
        fun onConversationFetched() {
            try {
                callScreenIntent?.send()
            } catch (e: PendingIntent.CanceledException) {
                Timber.e("[whats_app] call screen intent canceled: ${e.message}")
            }
        }
    }
}
