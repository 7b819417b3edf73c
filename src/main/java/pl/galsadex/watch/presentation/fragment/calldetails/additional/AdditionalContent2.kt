/*
 * Closed set of four singleton kinds; ContentAdapter picks a different selector drawable for each
 * one.
 */
package pl.galsadex.watch.presentation.fragment.calldetails.additional

sealed class AdditionalContent2 {
    object ListingContent : AdditionalContent2()
    object SeekingContent : AdditionalContent2()
    object NotesContent : AdditionalContent2()
    object ChancesContent : AdditionalContent2()
}
