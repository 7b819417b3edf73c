/*
 * Renders contacts as rows with a name, a formatted number and a checkbox, and reports each
 * checkbox change through the checkContact and uncheckContact callbacks. The checked flag on each
 * Contact decides the checkbox state, so rows stay correct when views are recycled or the adapter
 * is replaced.
 */
package pl.galsadex.watch.presentation.activity.contactchooser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.contact.Contact
import pl.galsadex.watch.utils.PhoneNumbers

class ContactAdapter(
    private val contacts: List<Contact>,
    private val context: Context,
    private val checkContact: (Contact) -> Unit,
    private val uncheckContact: (Contact) -> Unit
) :
    RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {

    /**
     * Looks up the three child views once per inflated row, so binding does not search for them
     * again.
     */
    class ContactViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<TextView>(R.id.contactName)
        val numberView: TextView = itemView.findViewById<TextView>(R.id.contactNumber)
        val checkBox: CheckBox = itemView.findViewById<CheckBox>(R.id.check)
    }

    private fun bind(holder: ContactViewHolder, contact: Contact) {
        // Restore the state without notifying the previous or the new listener
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = contact.checked
        holder.checkBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
            contact.checked = isChecked
            if (isChecked) checkContact(contact)
            else uncheckContact(contact)
        }
        holder.nameView.text = contact.displayName
        holder.numberView.text = PhoneNumbers.formatPhoneNumber(contact.phoneNumber)

    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact: Contact = contacts[position]
        bind(holder, contact)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val contactView = LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        return ContactViewHolder(contactView)
    }

    override fun getItemCount() = contacts.size
}
