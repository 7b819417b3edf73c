/*
 * Copies cached note data onto a call entity when a cache has the same phone number and an equal
 * or nearly equal start time. mergeCachedNotes reads every cache from CallRepository,
 * applyMatchingCaches picks the matching ones, and copyNoteFields writes their fields into the
 * entity in place. Start times are strings parsed with the shared pattern, and a parse failure
 * simply counts as no match.
 */
package pl.galsadex.watch.callnotes

import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.NoteCache
import pl.galsadex.watch.data.calls.CallRepository
import pl.galsadex.watch.utils.extensions.isCollectionNotEmpty
import pl.galsadex.watch.utils.extensions.isNotNullOrEmpty
import timber.log.Timber

class NoteCacheMerger {

    @Inject
    lateinit var callRepository: CallRepository

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    init {
        GalsadexApplication.component.inject(this)
    }

    private fun applyMatchingCaches(noteCaches: List<NoteCache>, entity: CallEntity) {
        // Every matching cache is applied in list order, so a later match overwrites fields set by
        // an earlier one.
        for (noteCache in noteCaches) {

            if (noteCache.phoneNumber != entity.phoneNumber) continue

            // Equal strings match without parsing; otherwise the timestamps are compared by
            // isWithinThreeSeconds.
            if (noteCache.start == entity.start || isWithinThreeSeconds(noteCache.start, entity.start, dateFormat))
                copyNoteFields(noteCache, entity)

        }
    }

    private fun copyNoteFields(noteCache: NoteCache, entity: CallEntity) {
        entity.contactSource = noteCache.contactSource
        if (noteCache.note.isNotNullOrEmpty()) entity.note = noteCache.note
        if (noteCache.generalListing.isNotEmpty()) entity.generalListing = noteCache.generalListing
        if (noteCache.generalSeeking.isNotEmpty()) entity.generalSeeking = noteCache.generalSeeking
        if (noteCache.conversationPurpose != null) entity.conversationPurpose = noteCache.conversationPurpose
        if (noteCache.pinnedSeekers.isCollectionNotEmpty()) entity.pinnedSeekers = noteCache.pinnedSeekers
        // For these three lists the entity's own non-empty value wins, while the other fields
        // prefer the cache; contactSource, createContact and chanceName are copied
        // unconditionally.
        if (entity.pinnedChances.isNullOrEmpty()) entity.pinnedChances = noteCache.pinnedChances
        if (noteCache.pinnedListings.isCollectionNotEmpty()) entity.pinnedListings = noteCache.pinnedListings
        if (entity.specificListingList.isNullOrEmpty()) entity.specificListingList = noteCache.specificListingList
        if (entity.specificSeekingList.isNullOrEmpty()) entity.specificSeekingList = noteCache.specificSeekingList
        entity.createContact = noteCache.createContact
        entity.chanceName = noteCache.chanceName

        if (noteCache.firstName.length > 0) entity.firstName = noteCache.firstName
        if (noteCache.lastName.length > 0) entity.lastName = noteCache.lastName
        if (noteCache.email.length > 0) entity.email = noteCache.email
        if (noteCache.companyName.length > 0) entity.companyName = noteCache.companyName
    }

    // Difference in whole seconds, taken modulo one minute, must lie strictly between -3 and 3
    private fun isWithinThreeSeconds(date1: String, date2: String, dateFormat: SimpleDateFormat) =
        try {
            // Division truncates toward zero and % keeps the sign, so 2999 ms gives 2 and matches,
            // while 3000 ms or -3000 ms gives 3 or -3 and does not.
            val diff = (dateFormat.parse(date2).time - dateFormat.parse(date1).time) / 1000 % 60
            diff > -3 && diff < 3

        } catch (e: Exception) {
            Timber.e("isInRangeOf error: %s", e.message)
            false
        }


    fun mergeCachedNotes(call: CallEntity) {
        val cached = callRepository.getNoteCaches()
        if (cached != null && !cached.isEmpty())
            applyMatchingCaches(cached, call)
    }
}
