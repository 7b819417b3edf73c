/*
 * Carries a caller's number, name, surname, company and email. The companion factory builds it
 * from a Conversation by copying the interlocutor's fields and passing the number through
 * PhoneNumbers.extractRegionalCode.
 */
package pl.galsadex.watch.data.local.database.entity

import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.utils.PhoneNumbers

class NumberEntity {

    var registered: Boolean = false

    var phoneNumber: String = ""

    var callerName: String = ""

    var callerSurname: String = ""

    var callerCompany: String = ""

    var callerEmail: String = ""

    companion object {
        /**
         * registered is never set here, so every entity built by this factory keeps it false.
         */
        fun buildNumberEntity(updatedConversation: Conversation): NumberEntity {
            val numberEntity = NumberEntity()

            // Stores the result of extractRegionalCode rather than the raw conversation number, so
            // lookups must compare in the same form.
            numberEntity.phoneNumber = PhoneNumbers.extractRegionalCode(updatedConversation.phoneNumber)
            numberEntity.callerName = updatedConversation.interlocutor.firstName
            numberEntity.callerSurname = updatedConversation.interlocutor.lastName
            numberEntity.callerCompany = updatedConversation.interlocutor.companyName
            numberEntity.callerEmail = updatedConversation.interlocutor.email

            return numberEntity
        }
    }

}
