/*
 * Keeps the full contact list loaded from the device and exposes a search-filtered view of it,
 * plus the loaded count, as LiveData. loadContacts must run before filterContacts has anything to
 * match, and both replace the filtered list wholesale.
 */
package pl.galsadex.watch.presentation.activity.contactchooser

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.domain.model.contact.Contact
import pl.galsadex.watch.utils.device.ContactsHelper
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class ContactChooserViewModel : ViewModel() {
    /**
     * Kotlin runs init blocks and property initializers in textual order, so injection happens
     * before the lists below are created.
     */
    init {
        GalsadexApplication.component.inject(this)
    }

    lateinit var preferencesManager: SharedPrefsStore

    private val contacts = ArrayList<Contact>()
    private val filteredContacts = MutableLiveData<List<Contact>>()
    private val contactCount = MutableLiveData(0)

    private fun contactListSizeCallback(newCount: Int) {
        contactCount.value = newCount
    }

    fun loadContacts(context: Context) {
        contacts.clear()
        contacts.addAll(ContactsHelper.loadContacts(context) { c: Int -> contactListSizeCallback(c) })
        // Publishes the backing list itself rather than a copy; setting value has to happen on the
        // main thread.
        filteredContacts.value = contacts
    }

    fun filterContacts(searchString: String) {
        // Matching is a case-insensitive substring test over five fields, so an empty search
        // matches every contact. A search of " 48" matches the number "48 123" because the phone
        // check trims both sides, while the other fields keep the leading space.
        val searchLower = searchString.lowercase()
        val results = ArrayList<Contact>()
        for (contact in contacts) {
            val emailsFilter = contact.email.lowercase().contains(searchLower)
            val numberFilter = contact.phoneNumber.trim().lowercase().contains(searchLower.trim())
            val familyNameLower = contact.familyName.lowercase().contains(searchLower)
            val givenNameFilter = contact.givenName.lowercase().contains(searchLower)
            val displayNameFilter = contact.displayName.lowercase().contains(searchLower)

            if (emailsFilter || numberFilter || familyNameLower ||
                givenNameFilter || displayNameFilter) {
                results.add(contact)
            }
        }
        filteredContacts.value = results
    }

    fun getContactCount(): LiveData<Int> {
        return contactCount
    }

    fun getFilteredContacts(): LiveData<List<Contact>> {
        return filteredContacts
    }
}
