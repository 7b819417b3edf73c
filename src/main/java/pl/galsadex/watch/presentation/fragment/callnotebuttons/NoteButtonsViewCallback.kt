/*
 * Hooks that CallNoteButtonsFragment calls on the host when its buttons are clicked.
 */
package pl.galsadex.watch.presentation.fragment.callnotebuttons

interface NoteButtonsViewCallback {

    fun onShowDefaultRequested()

    fun onNeverRegisterRequested()

    fun onEditRequested()

    fun onSaveNoteRequested()

    fun onDismissRequested()

}
