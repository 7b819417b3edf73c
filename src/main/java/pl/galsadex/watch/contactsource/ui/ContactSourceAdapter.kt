/*
 * RecyclerView adapter that lists ContactSource options as radio buttons with a single selection.
 * The items' isChecked flags are the source of truth. Binding copies them to each button, a user
 * check rewrites them, and checkedItem reads them back.
 */
package pl.galsadex.watch.contactsource.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource

class ContactSourceAdapter : RecyclerView.Adapter<ContactSourceViewHolder>() {
    private val items = ArrayList<ContactSource>()
    private var checkedButton: CompoundButton? = null

    val checkedItem: ContactSource?
        get() = items.find { it.isChecked }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactSourceViewHolder {
        return ContactSourceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact_source, parent, false))
    }

    override fun onBindViewHolder(holder: ContactSourceViewHolder, position: Int) {
        // The listener is cleared before isChecked is set, so a recycled button's old listener
        // cannot fire for this bind and rewrite another position's flags.
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.radioButton.isChecked = items[position].isChecked
        // Remembers the on-screen button of the checked row, so a later check can uncheck it
        // visibly.
        if (items[position].isChecked) checkedButton = holder.radioButton
        // Keeps a single selection across rows: unchecks the previous button and the data items
        holder.radioButton.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                // Unchecking the old button fires its listener with false, which does nothing.
                if (checkedButton !== compoundButton) checkedButton?.isChecked = false
                checkedButton = compoundButton
                items.forEach { it.isChecked = false }
                items[position].isChecked = true
            }
        }
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun setItems(data: List<ContactSource>) {
        items.clear()
        items.addAll(data)
        // Every row is rebound, and the checked state comes only from the flags in the new data.
        notifyDataSetChanged()
    }
}
