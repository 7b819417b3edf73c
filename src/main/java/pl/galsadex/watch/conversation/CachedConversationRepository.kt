/*
 * Keeps one in-memory Conversation that screens edit field by field, and saves it on demand as a
 * cache row keyed by its start time and phone number. setCurrentConversation must run first,
 * because every update and storeCache read the lateinit conversation. The update methods only
 * change the shared object, and nothing reaches the DAO until storeCache runs. deleteCache turns
 * storing off and clear() turns it back on, so store calls made between the two are dropped, while
 * loadCache keeps reading in both states.
 */
package pl.galsadex.watch.conversation

import timber.log.Timber

import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao
import pl.galsadex.watch.data.local.database.entity.ConversationCacheEntity
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.utils.extensions.toJson2

/**
 * Repository for handling local cache of the user's ongoing conversation.
 *
 * Responsible for updating, storing, loading, and deleting conversation data.
 */
class CachedConversationRepository(
    private val conversationCacheDao: ConversationCacheDao,
) : ConversationCacheRepository {
    /**
     * Holds the reference passed to setCurrentConversation, not a copy, so every update below also
     * changes the object its caller still holds. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var conversation: Conversation
    private var cacheEnabled = true // stays off once the cache has been deleted, until clear()

    override fun updateChances(chances: List<Chance>) {
        // Each update method writes one field of additionalContent or interlocutor in memory only.
        // These edits are lost unless storeCache runs before the conversation is replaced.
        val additionalContent = conversation.additionalContent
        additionalContent.pinToChances = chances
    }

    override fun updateListings(listings: List<Listing>) {
        val additionalContent = conversation.additionalContent
        additionalContent.pinToListings = listings
    }

    override fun updateChanceName(chanceName: String?) {
        val additionalContent = conversation.additionalContent
        additionalContent.chanceName = chanceName
    }

    override fun updateCompanyName(companyName: String) {
        Timber.d("Update company: $companyName")
        val interlocutor = conversation.interlocutor
        interlocutor.companyName = companyName
    }

    override fun updatePurpose(purpose: Int?) {
        val additionalContent = conversation.additionalContent
        additionalContent.purpose = purpose
    }

    override fun updateFirstName(firstName: String) {
        Timber.d("Update first name: $firstName (cache)")
        val interlocutor = conversation.interlocutor
        interlocutor.firstName = firstName
    }

    override fun updateCreateContact(createContact: Boolean) {
        val additionalContent = conversation.additionalContent
        additionalContent.createContact = createContact
    }

    override fun updateLastName(lastName: String) {
        Timber.d("Update last name: $lastName")
        val interlocutor = conversation.interlocutor
        interlocutor.lastName = lastName
    }

    override fun updateConversation(conversation: Conversation?) {
        // A null argument leaves everything unchanged. Only the six call metadata fields are
        // copied; phone number, interlocutor and additionalContent keep the values already edited
        // here.
        if (conversation == null) return
        this.conversation.conversationStartedAt = conversation.conversationStartedAt
        this.conversation.conversationEndedAt = conversation.conversationEndedAt
        this.conversation.conversationType = conversation.conversationType
        this.conversation.callDuration = conversation.callDuration
        this.conversation.simCardSubscriptionId = conversation.simCardSubscriptionId
        this.conversation.simCardDisplayName = conversation.simCardDisplayName
    }

    override fun updateSource(source: Int?) {
        val additionalContent = conversation.additionalContent
        additionalContent.source = source
    }

    override fun storeCache() {
        if (cacheEnabled) {
            Timber.d("[CACHE] Store cache: ${conversation.toJson2()}")
            // The row is built from the start time and phone number plus the current interlocutor
            // and additionalContent. loadCache and deleteCache look rows up by that same pair.
            conversationCacheDao.insertConversationCache(
                ConversationCacheEntity(
                    conversation.conversationStartedAt,
                    conversation.phoneNumber,
                    conversation.interlocutor,
                    conversation.additionalContent,
                ),
            )
        }
    }

    override fun loadCache(
        conversationStartedAt: String,
        phoneNumber: String,
    ): ConversationCacheEntity? {
        // Does not check cacheEnabled, so a row can still be read after deleteCache has turned
        // storing off. The nullable result comes straight from the DAO.
        return conversationCacheDao.findConversationCache(conversationStartedAt, phoneNumber)
    }

    override fun deleteCache(phoneNumber: String, conversationStartedAt: String) {
        Timber.d("[CACHE] Delete cache: $phoneNumber $conversationStartedAt")
        // Only clear() sets the flag back to true, so storeCache calls on this instance are
        // skipped until then.
        cacheEnabled = false
        // The DAO gets the arguments in the reverse order of this method's own parameters, with
        // the start time first.
        conversationCacheDao.deleteConversationCache(conversationStartedAt, phoneNumber)
    }

    override fun updateSeekersProperty(properties: List<Property>) {
        val additionalContent = conversation.additionalContent
        additionalContent.seekersProperty = properties
    }

    override fun setCurrentConversation(conversation: Conversation) {
        // Replaces the reference without storing the previous conversation, so pending edits to it
        // must be stored before this call.
        this.conversation = conversation
    }

    override fun updateNote(note: String) {
        Timber.d("[CACHE] Update note: $note")
        val additionalContent = conversation.additionalContent
        additionalContent.note = note
    }

    override fun updateEmail(email: String) {
        Timber.d("Update email: $email")
        val interlocutor = conversation.interlocutor
        interlocutor.email = email
    }

    override fun updateListingsProperty(properties: List<Property>) {
        val additionalContent = conversation.additionalContent
        additionalContent.listingsProperty = properties
    }

    override fun updatePinToSeekers(seekers: List<Seeker>) {
        val additionalContent = conversation.additionalContent
        additionalContent.pinToSeekers = seekers
    }

    override fun getCurrentConversation(): Conversation = conversation

    /**
     * Re-arms storeCache for the next conversation once the screen that used this one is gone.
     */
    override fun clear() {
        cacheEnabled = true
    }
}
