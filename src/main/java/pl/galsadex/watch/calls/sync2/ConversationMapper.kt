/*
 * Flattens a Conversation into the ParsedCallLog shape used for reports and adds the phone number
 * stored under "myNumberPhone" in shared preferences. Contact details and notes go into a Fields
 * object whose arguments are positional, so their order must match the Fields constructor.
 */
package pl.galsadex.watch.calls.sync2

import pl.galsadex.watch.domain.model.sendreport.Fields
import pl.galsadex.watch.domain.model.sendreport.ParsedCallLog
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class ConversationMapper(private val preferencesManager: SharedPrefsStore) {
    fun toParsedCallLog(conversation: Conversation): ParsedCallLog {
        // Map Conversation to ParsedCallLog data class

        val myNumberPhone = preferencesManager.getString("myNumberPhone")

        val phoneNumber = conversation.phoneNumber
        val callType = conversation.conversationType.type
        val callStartDate = conversation.conversationStartedAt
        val callEndDate = conversation.conversationEndedAt
        val contactSource = conversation.conversationSource.type

        val firstName = conversation.interlocutor.firstName
        val lastName = conversation.interlocutor.lastName
        val email = conversation.interlocutor.email
        val company = conversation.interlocutor.companyName

        // A missing note becomes an empty string, so description is never null.
        val description: String = conversation.additionalContent.note ?: ""
        val callPurpose = conversation.additionalContent.purpose
        val businessSource = conversation.additionalContent.source
        val opportunityName = conversation.additionalContent.chanceName

        // The list stays null when pinToChances is null, and an entry with a null id maps to -1,
        // so ids 7 and null give [7, -1].
        val chanceIds = conversation.additionalContent.pinToChances?.map { it.id?.toInt() ?: -1 }
        val listingIds = conversation.additionalContent.pinToListings?.map { it.id }
        val seekerIds = conversation.additionalContent.pinToSeekers?.map { it.id }
        // Unlike the pin lists above, both property id lists are never null, because a missing
        // source gives an empty ArrayList.
        val seekersPropertyIds = ArrayList(conversation.additionalContent.seekersProperty?.map { it.id } ?: listOf())
        val listingsPropertyIds = ArrayList(conversation.additionalContent.listingsProperty?.map { it.id } ?: listOf())

        val fields = Fields(
            firstName,
            lastName,
            email,
            company,
            description,
            seekersPropertyIds,
            listingsPropertyIds,
            callPurpose,
            businessSource,
            opportunityName,
            seekerIds,
            chanceIds,
            listingIds,
        )

        // These arguments are positional too: own number, other party, type, start, end, source,
        // then fields.
        return ParsedCallLog(
            myNumberPhone,
            phoneNumber,
            callType,
            callStartDate,
            callEndDate,
            contactSource,
            fields
        )
    }
}
