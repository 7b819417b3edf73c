/*
 * Holds the editable state of a note in mutable fields: contact details, note text, general
 * listing and seeking properties, optional pinned listings, seekers and chances, purpose, source,
 * and flags for creating a contact or chance.
 */
package pl.galsadex.watch.data.local.database.entity

import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.conversationpurpose.ConversationPurposeDomain
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.source.ContactSourceDomain

class NoteCache {

    var phoneNumber: String = ""

    var start: String = ""

    var firstName: String = ""

    var lastName: String = ""

    var companyName: String = ""

    var email: String = ""

    var note: String = ""

    /**
     * Typed as read-only List though started as a mutable one, so any list assigned later may not
     * be mutable.
     */
    var generalListing: List<Property> = mutableListOf()

    var generalSeeking: List<Property> = mutableListOf()

    /**
     * Nullable, unlike the general lists, so readers must null-check before use.
     */
    var pinnedListings: MutableList<Listing>? = null

    var pinnedSeekers: MutableList<Seeker>? = null

    var conversationPurpose: ConversationPurposeDomain? = null

    var pinnedChances: MutableList<Chance>? = null

    var contactSource: ContactSourceDomain? = null

    var chanceName: String = ""

    var createContact: Boolean = false

    var createChance: Boolean = false

    var specificListingList: MutableList<Listing>? = null

    var specificSeekingList: MutableList<Seeker>? = null

}
