/*
 * Returns what a per-reader CallCounter counts for the given connection flag.
 */
package pl.galsadex.watch.devicecode

import pl.galsadex.watch.calls.CallCounter

class DeviceCodeReader {


    private val codeSource = CallCounter()

    fun readCode(isConnected: Boolean): Int {
        return codeSource.countCalls(isConnected)
    }
}
