package pl.galsadex.watch.d.b.updatecheck

/**
 * A running check for a newer app version; dispose stops it.
 */
interface UpdateChecker {
    fun dispose()
}
