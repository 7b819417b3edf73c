/*
 * Closed set of four singleton content kinds, compared by identity.
 */
package pl.galsadex.watch.domain.model.additonalcontent

sealed class AdditionalContent {
    object Listing : AdditionalContent()
    object Seeking : AdditionalContent()
    object Note : AdditionalContent()
    object Chance : AdditionalContent()
}
