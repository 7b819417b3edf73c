package pl.galsadex.watch.utils.empty

/**
 * A no-op, for optional callbacks (ActionDialog's negative action).
 */
object EmptyHolder {
    fun doNothing() {}
}
