/*
 * Defines how the current conversation is held in memory and edited field by field in its
 * interlocutor and extra content. It also covers saving, loading and deleting that conversation as
 * a cache entry identified by start time and phone number.
 */
package pl.galsadex.watch.conversation

import pl.galsadex.watch.data.local.database.entity.ConversationCacheEntity
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.v2.conversation.Conversation

interface ConversationCacheRepository {
    /**
     * In the shown implementation, this is the same object that getCurrentConversation returns.
     */
    val conversation: Conversation

    fun getCurrentConversation(): Conversation

    fun updateChances(chances: List<Chance>)

    fun updateListings(listings: List<Listing>)

    fun updateChanceName(chanceName: String?)

    fun updateCompanyName(companyName: String)

    fun updatePurpose(purpose: Int?)

    fun updateFirstName(firstName: String)

    fun updateCreateContact(createContact: Boolean)

    fun updateLastName(lastName: String)

    fun updateConversation(conversation: Conversation?)

    fun updateSource(source: Int?)

    fun storeCache()

    /**
     * Takes the start time first and then the phone number, while deleteCache takes them in the
     * opposite order, so callers must watch the order.
     */
    fun loadCache(conversationStartedAt: String, phoneNumber: String): ConversationCacheEntity?

    fun deleteCache(phoneNumber: String, conversationStartedAt: String)

    fun updateSeekersProperty(properties: List<Property>)

    fun setCurrentConversation(conversation: Conversation)

    fun updateNote(note: String)

    fun updateEmail(email: String)

    fun updateListingsProperty(properties: List<Property>)

    fun updatePinToSeekers(seekers: List<Seeker>)

    fun clear()
}
