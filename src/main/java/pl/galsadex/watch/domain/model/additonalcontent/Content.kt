/*
 * Pairs a content kind with mutable indicator text, unchecked by default.
 */
package pl.galsadex.watch.domain.model.additonalcontent

data class Content(
    val additionalContent: AdditionalContent,
    var indicatorValue: String,
    var isChecked: Boolean = false
)
