/*
 * Sealed set of four extra-content kinds, each wrapping a list of domain items, so that the
 * adapter's exhaustive when picks one drawable per kind.
 */
package pl.galsadex.watch.presentation.fragment.conversation.header.additional

import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.note.Note
import pl.galsadex.watch.domain.model.seeker.Seeker

sealed class AdditionalContent2 {
    data class ListingContent(val data: List<Listing>): AdditionalContent2()
    data class SeekingContent(val data: List<Seeker>): AdditionalContent2()
    data class NoteContent(val data: List<Note>): AdditionalContent2()
    data class ChanceContent(val data: List<Chance>): AdditionalContent2()
}
