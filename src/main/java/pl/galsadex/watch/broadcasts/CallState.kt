package pl.galsadex.watch.broadcasts

import pl.galsadex.watch.domain.model.calls.CallsFetchResult

/**
 * The second-call state of the older call flow: set when a second line rings during a call,
 * together with the first call's fetch result, and reset once the first call is opened.
 */
class CallState private constructor() {
    var isSecondCall: Boolean = false
    var firstCallResult: CallsFetchResult? = null

    companion object {
        val instance = CallState()
    }
}
