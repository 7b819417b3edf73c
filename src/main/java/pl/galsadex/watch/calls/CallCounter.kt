package pl.galsadex.watch.calls

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.CallDao
import pl.galsadex.watch.data.local.database.entity.READY_TO_SEND

/**
 * Counts the stored calls that still wait to be sent.
 */
class CallCounter {

    @Inject
    lateinit var callDao: CallDao

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * Calls in status READY_TO_SEND. With isConnected only those that lasted longer than 0 seconds
     * count.
     */
    fun countCalls(isConnected: Boolean): Int =
        callDao.getCalls().count {
            it.callStatus == READY_TO_SEND && (!isConnected || (it.callDuration.toIntOrNull() ?: 0) > 0)
        }
}
