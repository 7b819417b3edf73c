/*
 * Holds an optional name for a chance to be created.
 */
package pl.galsadex.watch.domain.model.chance

data class CreateChance(
    var chanceName: String?,
)
