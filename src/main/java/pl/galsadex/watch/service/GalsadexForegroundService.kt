package pl.galsadex.watch.service

import android.app.Notification
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.R
import pl.galsadex.watch.synchronization.ConversationSynchronizer

/**
 * Keeps the app running in the foreground, with an ongoing notification, so calls are tracked
 * while no screen is open; while it runs, the conversations queued for the CRM are uploaded, and
 * each start sends again those left unsent (interrupted or failed).
 * Started by NavigationActivity and again by CheckGalsadexForegroundServiceWork.
 */
class GalsadexForegroundService : LifecycleService() {

    @Inject
    lateinit var conversationSynchronizer: ConversationSynchronizer

    override fun onCreate() {
        super.onCreate()
        GalsadexApplication.component.inject(this)
        startForeground(NOTIFICATION_ID, createNotification())
        // Before start, so the rows start marks SYNCHRONIZING are not sent twice.
        conversationSynchronizer.resumeSynchronizing()
        conversationSynchronizer.retryFailed()
        conversationSynchronizer.start(lifecycleScope)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onDestroy() {
        conversationSynchronizer.clear()
        super.onDestroy()
    }

    private fun createNotification(): Notification {
        val channel = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(getString(R.string.app_name))
            .build()
        NotificationManagerCompat.from(this).createNotificationChannel(channel)

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_mobile)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "galsadex_foreground_service"
        private const val NOTIFICATION_ID = 1
    }
}
