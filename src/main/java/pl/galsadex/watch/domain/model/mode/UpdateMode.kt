/*
 * Wraps one required, non-null mode string in a read-only holder.
 */
package pl.galsadex.watch.domain.model.mode

class UpdateMode(
        val mode: String
)
