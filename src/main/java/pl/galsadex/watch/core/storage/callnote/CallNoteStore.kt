package pl.galsadex.watch.core.storage.callnote

import pl.galsadex.watch.broadcasts.FloatingViewNavigator
import pl.galsadex.watch.callnotes.NoteCacheMerger
import pl.galsadex.watch.data.local.database.entity.CallEntity

/**
 * The note side of a finished call, keyed by its phone number: whether a note is still being
 * taken, and the cached note drafts.
 */
class CallNoteStore {

    /**
     * A note is still being taken while the floating call details of a call are shown.
     */
    fun isNoteRequired(): Boolean = FloatingViewNavigator.floatingViewShown

    fun noteKey(phoneNumber: String): String = "last_note_cache_$phoneNumber"

    /**
     * Merges the note drafts cached for the call into it.
     */
    fun attachNote(callEntity: CallEntity?): CallEntity? =
        callEntity?.also { NoteCacheMerger().mergeCachedNotes(it) }
}
