/*
 * Implements ConversationEnricher by filling the conversation's interlocutor with name, surname,
 * company and email. Without the READ_CONTACTS permission nothing happens and the conversation
 * comes back unchanged; with it, the stored number repository is tried first and device contacts
 * second. The conversation is changed in place and the same instance is returned.
 */
package pl.galsadex.watch.enrichment

import android.Manifest
import android.content.Context
import pl.galsadex.watch.domain.model.contactdetails.ContactDetails
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.number.NumberRepository
import pl.galsadex.watch.utils.device.ContactsHelper
import pl.galsadex.watch.utils.hasPermissions
import pl.galsadex.watch.utils.PhoneNumbers

class ContactConversationEnricher(
        private val numbersRepository: NumberRepository,
        private val context: Context
) : ConversationEnricher {

    private fun fillInterlocutor(conversation: Conversation, details: ContactDetails) {
        // The interlocutor object is mutated directly, and null contact fields become empty
        // strings.
        conversation.interlocutor.apply {
            firstName = details.name ?: ""
            email = details.email ?: ""
            lastName = details.lastName ?: ""
            companyName = details.companyName ?: ""
        }
    }

    override fun enrich(conversationData: Conversation): Conversation {
        // The permission check guards the repository lookup too, not only the contacts query.
        if (context.hasPermissions(Manifest.permission.READ_CONTACTS)) {
            val regionalNumber = PhoneNumbers.extractRegionalCode(conversationData.phoneNumber)
            // An entry with an empty caller name is ignored so the contacts fallback can supply a
            // name.
            numbersRepository.findByPhoneNumber(regionalNumber)
                    ?.takeIf { it.callerName.isNotEmpty() }
                    ?.let {
                        conversationData.apply {
                            interlocutor.firstName = it.callerName
                            interlocutor.lastName = it.callerSurname
                            interlocutor.companyName = it.callerCompany
                            interlocutor.email = it.callerEmail
                        }
                    }
                    ?: run {
                        // Falls back to the device contacts, asking a second time if the first lookup finds nothing
                        (ContactsHelper.findContactByPhone(regionalNumber, context.contentResolver)
                                ?: ContactsHelper.findContactByPhone(regionalNumber, context.contentResolver))
                                ?.let {
                                    fillInterlocutor(conversationData, it)
                                }
                    }
        }

        return conversationData
    }
}
