package pl.galsadex.watch.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication

/**
 * Removes the app's notifications from the status bar.
 */
class NotificationCanceller {

    @Inject
    lateinit var context: Context

    init {
        GalsadexApplication.component.inject(this)
    }

    fun cancelNotification() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
