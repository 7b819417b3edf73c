package pl.galsadex.watch.broadcasts

/**
 * Whether the last call ended without being answered (it rang and went idle).
 */
class LastCallState private constructor() {
    var isMissedOrRejected: Boolean = false

    fun reset() {
        isMissedOrRejected = false
    }

    companion object {
        val instance = LastCallState()
    }
}
