/*
 * Fills caller name, surname, company and email on a CallEntity, preferring the stored number
 * repository and falling back to device contacts. Its dependencies are injected from the
 * application component in the constructor, so that component must exist before an instance is
 * created; the entity is changed in place and the same instance is returned.
 */
package pl.galsadex.watch.enrichment

import android.content.Context
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.contactdetails.ContactDetails
import pl.galsadex.watch.number.NumberRepository
import pl.galsadex.watch.utils.device.ContactsHelper
import pl.galsadex.watch.utils.PhoneNumbers

open class CallEntityEnricher {

    @Inject
    lateinit var numbersRepository: NumberRepository

    @Inject
    lateinit var context: Context

    init {
        GalsadexApplication
                .component
                .inject(this)
    }

    private fun fillCallerDetails(entity: CallEntity, details: ContactDetails) {
        // Null contact fields are stored as empty strings, so earlier values on the entity are
        // overwritten.
        entity.firstName = details.name ?: ""
        entity.email = details.email ?: ""
        entity.lastName = details.lastName ?: ""
        entity.companyName = details.companyName ?: ""
    }

    fun enrichCallEntity(callEntity: CallEntity): CallEntity {
        // The result of extractRegionalCode is the key for both the repository lookup and the
        // contacts lookup.
        val regionalNumber = PhoneNumbers.extractRegionalCode(callEntity.phoneNumber)
        // A repository entry counts only when its caller name is non-empty; otherwise the contacts
        // fallback runs.
        numbersRepository.findByPhoneNumber(regionalNumber)
                ?.takeIf { it.callerName.isNotEmpty() }
                ?.let {
                    callEntity.apply {
                        firstName = it.callerName
                        lastName = it.callerSurname
                        companyName = it.callerCompany
                        email = it.callerEmail
                    }
                }
                ?: run {
                    // Falls back to the device contacts, asking a second time if the first lookup finds nothing
                    (ContactsHelper.findContactByPhone(regionalNumber, context.contentResolver)
                            ?: ContactsHelper.findContactByPhone(regionalNumber, context.contentResolver))
                            ?.let {
                                fillCallerDetails(callEntity, it)
                            }
                }
        return callEntity
    }
}
