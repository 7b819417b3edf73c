/*
 * Copies contact details looked up for phone numbers onto a stored call record. withPhones scans
 * the supplied numbers, and for each one whose number equals the call's number it overwrites the
 * names, the registered flag and the listing, seeker, note and chance lists. Optional scalar
 * fields are replaced only when the source has a value. The same CallEntity instance is changed
 * and returned, so callers holding it see the changes.
 */
package pl.galsadex.watch.mapper.calls

import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.phonenumber.PhoneNumber
import pl.galsadex.watch.utils.extensions.isCollectionNotEmpty
import pl.galsadex.watch.utils.extensions.isNotNullOrEmpty
import pl.galsadex.watch.utils.extensions.toJson
import timber.log.Timber

class CallEntityMapper {
    companion object {

        /**
         * Returns the input untouched when the list is null or empty. Every matching entry is
         * applied in order, so with two matches the later one's values win for the fields it sets.
         */
        fun withPhones(callEntity: CallEntity, phoneNumbers: ArrayList<PhoneNumber>?): CallEntity {
            if (phoneNumbers.isNullOrEmpty()) return callEntity
            phoneNumbers.forEach { phoneNumber ->
                if (callEntity.phoneNumber == phoneNumber.phoneNumber) {
                    // A call counts as registered when either name is present: firstName "Ann"
                    // with lastName null gives true, and lastName is then stored as "".
                    callEntity.registered = !phoneNumber.firstName.isNullOrEmpty() || !phoneNumber.lastName.isNullOrEmpty()
                    Timber.d("call registered: %s", callEntity.registered)
                    callEntity.firstName = phoneNumber.firstName ?: ""
                    callEntity.lastName = phoneNumber.lastName ?: ""
                    if (phoneNumber.companyName.isNotNullOrEmpty()) {
                        callEntity.companyName = phoneNumber.companyName ?: ""
                    }
                    // Collection fields are always reset, to an empty list when the source has
                    // none, so entries from an earlier match do not survive; companyName,
                    // assignedTo, the dates and url instead keep their old value when the source
                    // is empty.
                    if (phoneNumber.listing.isCollectionNotEmpty()) {
                        callEntity.specificListingList = phoneNumber.listing
                    } else {
                        callEntity.specificListingList = arrayListOf()
                    }
                    if (phoneNumber.seekers.isCollectionNotEmpty()) {
                        Timber.d("Api seekers size: %s", phoneNumber.seekers?.size ?: 0)
                        callEntity.specificSeekingList = phoneNumber.seekers
                    } else {
                        callEntity.specificSeekingList = arrayListOf()
                    }
                    if (phoneNumber.notes.isCollectionNotEmpty()) {
                        callEntity.notes = phoneNumber.notes
                    } else {
                        callEntity.notes = arrayListOf()
                    }
                    if (phoneNumber.chances.isCollectionNotEmpty()) {
                        callEntity.chances = phoneNumber.chances
                    } else {
                        callEntity.chances = arrayListOf()
                    }
                    if (phoneNumber.assignedTo.isNotNullOrEmpty()) {
                        callEntity.assignedTo = phoneNumber.assignedTo
                    }
                    if (phoneNumber.dateCreated.isNotNullOrEmpty()) {
                        callEntity.dateCreated = phoneNumber.dateCreated
                    }
                    if (phoneNumber.lastUpdated.isNotNullOrEmpty()) {
                        callEntity.lastUpdated = phoneNumber.lastUpdated
                    }
                    if (phoneNumber.url.isNotNullOrEmpty()) {
                        callEntity.url = phoneNumber.url
                    }

                }
            }
            Timber.d("url callEntity %s",callEntity.toJson())
            return callEntity
        }
    }

}
