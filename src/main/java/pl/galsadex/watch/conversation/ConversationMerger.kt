/*
 * Copies contact data from an API PhoneNumber into a Conversation in place and returns that same
 * instance.
 */
package pl.galsadex.watch.conversation

import pl.galsadex.watch.domain.model.phonenumber.PhoneNumber
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.utils.resolveRegistration
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.extensions.isNotNullOrEmpty

class ConversationMerger {
    companion object {
        fun mergeContact(
            conversation: Conversation,
            apiPhone: PhoneNumber,
        ): Conversation {
            // Names are overwritten only by non-empty API values. For example, if the API first
            // and last names are null, name is "Reception" and the conversation's names are empty,
            // then firstName becomes "Reception" and lastName stays empty.
            if (apiPhone.firstName.isNotNullOrEmpty()) {
                conversation.interlocutor.firstName = apiPhone.firstName.orEmpty()
            }
            if (apiPhone.lastName.isNotNullOrEmpty()) {
                conversation.interlocutor.lastName = apiPhone.lastName.orEmpty()
            }
            // fall back to the phone's display name when no first and last name are known
            if (conversation.interlocutor.firstName.isEmpty() && conversation.interlocutor.lastName.isEmpty()) {
                conversation.interlocutor.firstName = apiPhone.name.orEmpty()
            }

            val interlocutor = conversation.interlocutor
            // Company, assignment, dates and URL are always overwritten, and missing API values
            // become empty strings, so any earlier values are lost.
            interlocutor.companyName = apiPhone.companyName.orEmpty()
            interlocutor.companyId = apiPhone.companyId.orEmpty()
            interlocutor.assignedTo = apiPhone.assignedTo.orEmpty()
            interlocutor.dateCreated =
                DateUtils.reformatDateTime(apiPhone.dateCreated)
            interlocutor.lastUpdated =
                DateUtils.reformatDateTime(apiPhone.lastUpdated)
            interlocutor.crmUrl = apiPhone.url.orEmpty()

            // The created lists are assigned exactly as the API returned them, replacing anything
            // set before.
            conversation.additionalContent.createdListings = apiPhone.listing
            conversation.additionalContent.createdSeekers = apiPhone.seekers
            conversation.additionalContent.createdNotes = apiPhone.notes
            conversation.additionalContent.createdChances = apiPhone.chances

            conversation.isContactRegisteredState =
                resolveRegistration(apiPhone)

            return conversation
        }
    }
}
