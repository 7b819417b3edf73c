/*
 * Blocks the caller to read the latest replayed value. first() runs only when the replay cache is
 * non-empty, so it returns at once instead of waiting; otherwise the result is null.
 */
package pl.galsadex.watch.utils.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

inline fun <reified T> SharedFlow<T>.getValueBlockedOrNull() : T? {
    var data: T? = null
    runBlocking(Dispatchers.Default) {
        if (replayCache.isNotEmpty()) {
            data = first()
        }
    }
    return data
}
