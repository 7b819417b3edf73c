/*
 * Posts events on the default EventBus, logging and swallowing any exception so callers never see
 * it.
 */
package pl.galsadex.watch.events

import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object EventPoster {

    fun post(event: Any) {
        try {
            EventBus.getDefault().post(event)
        } catch (e: java.lang.Exception) {
            Timber.e("Unable to send $event event. ${e.message}")
        }
    }
}
