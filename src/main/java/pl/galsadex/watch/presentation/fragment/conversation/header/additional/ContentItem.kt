/*
 * Adapter row: content kind, indicator text, and a mutable checked flag the adapter resets on each
 * pick.
 */
package pl.galsadex.watch.presentation.fragment.conversation.header.additional

data class ContentItem(
    val additionalContent: AdditionalContent2
    , val indicatorValue: String
    , var isChecked: Boolean = false
) {
    override fun toString() =
        "Content(additionalContent=$additionalContent, indicatorValue=$indicatorValue, isChecked=$isChecked)"
}
