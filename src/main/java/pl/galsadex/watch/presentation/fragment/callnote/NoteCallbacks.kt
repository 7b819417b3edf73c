/*
 * Lets an implementer react separately to a note being saved or cleared.
 */
package pl.galsadex.watch.presentation.fragment.callnote

interface NoteCallbacks {
    fun onNoteSaved()
    fun onNoteCleared()
}
