package pl.galsadex.watch.calllog2

import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication

/**
 * Finds the newest call log row for one number.
 */
class CallLogReader {

    @Inject
    lateinit var context: Context

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * The cursor is moved to the newest call with this number. Null when the call log has no such
     * call.
     */
    fun getLastCallCursor(number: String): Cursor? {
        val cursor = context.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            null,
            "${CallLog.Calls.NUMBER} = ?",
            arrayOf(number),
            "${CallLog.Calls.DATE} DESC"
        ) ?: return null

        if (cursor.moveToFirst()) return cursor

        cursor.close()
        return null
    }
}
