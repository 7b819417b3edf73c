/*
 * Pairs one content kind with its indicator text and a checked flag that ContentAdapter rewrites
 * on clicks.
 */
package pl.galsadex.watch.presentation.fragment.calldetails.additional

internal data class Content(
            val additionalContent: AdditionalContent2,
            val indicatorValue: String,
            var isChecked: Boolean = false
)
