/*
 * Holds a start value and note text plus optional id lists.
 */
package pl.galsadex.watch.domain.model.calls

data class AddNoteToCallBody(
    val start: String,
    val note: String,
    val listings: List<Int>?,
    val seekers: List<Int>?,
    val chances: List<Int>?,
)
