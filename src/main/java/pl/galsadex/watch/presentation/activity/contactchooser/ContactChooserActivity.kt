/*
 * Lets the user pick contacts from a searchable list and returns the picks to the calling
 * activity. The view model loads the contacts and publishes a filtered list and a count. Each
 * filtered list replaces the RecyclerView adapter, and that adapter's checkbox callbacks add
 * contacts to or remove them from selectedContacts. Typing in the search field refilters the list,
 * and the done button packs selectedContacts into the result intent and closes the activity.
 */
package pl.galsadex.watch.presentation.activity.contactchooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.contact.Contact
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.contactchooser.adapter.ContactAdapter
import pl.galsadex.watch.utils.customview.AppTextView
import pl.galsadex.watch.utils.extensions.addAfterTextChangedListener
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.observeData

class ContactChooserActivity : BaseThemedActivity() {

    private lateinit var viewModel: ContactChooserViewModel
    /**
     * Holds contacts in the order they were checked; it lives only as long as this activity
     * instance and is exactly what the done button returns.
     */
    private val selectedContacts = ArrayList<Contact>()

    private fun checkContact(contact: Contact) {
        selectedContacts.add(contact)
    }

    private fun uncheckContact(contact: Contact) {
        selectedContacts.remove(contact)
    }

    private fun onDoneClicked(v: View?) {
        val returnIntent = Intent()
        val contatctsBundle = Bundle()
        // Callers read the selection from the "contacts" extra; putParcelableArrayList requires
        // Contact to be Parcelable.
        contatctsBundle.putParcelableArrayList("contacts", selectedContacts)
        returnIntent.putExtras(contatctsBundle)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = obtainViewModel(ContactChooserViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_list)

        // Every new filtered list builds a fresh adapter; checked state still survives because the
        // adapter stores it on the Contact objects themselves.
        viewModel.getFilteredContacts().observeData(this) { items: List<Contact> ->
            val adapter = ContactAdapter(items, this, ::checkContact, ::uncheckContact)
            findViewById<RecyclerView>(R.id.contactList).adapter = adapter
            findViewById<LinearLayout>(R.id.loading).hide()
        }
        viewModel.getContactCount().observeData(this) { contactsCount ->
            findViewById<AppTextView>(R.id.contactsCount).text =
                getString(R.string.loaded) + " " + contactsCount + " " + getString(R.string.contacts)
        }
        viewModel.loadContacts(applicationContext)

        val fab = findViewById<FloatingActionButton>(R.id.doneButton)
        fab.setOnClickListener { v -> onDoneClicked(v) }

        // The second argument is true only outside dark mode, which matches the white bar colour
        // chosen there.
        setBarColors(
            getColor(if (this.isDarkModeEnabled()) R.color.black else R.color.white),
            !this.isDarkModeEnabled())

        //search
        val searchEditView =
            findViewById<EditText>(R.id.search)
        searchEditView.addAfterTextChangedListener { searchText: String ->
            viewModel.filterContacts(searchText) // perform action on search
        }
    }

    // Update the bar style for the current theme when the focus changes
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        setLightNavigationBar(!this.isDarkModeEnabled())
    }
}
