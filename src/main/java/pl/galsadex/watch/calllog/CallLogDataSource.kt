package pl.galsadex.watch.calllog

import android.content.Context
import android.database.Cursor
import android.provider.CallLog

/**
 * Reads the phone's call log through the CallLog provider.
 */
class CallLogDataSource(private val context: Context) {

    /**
     * Every call log row, newest first. Null when the provider returns no cursor.
     */
    fun queryCallLog(): Cursor? =
        context.contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, "${CallLog.Calls.DATE} DESC")
}
