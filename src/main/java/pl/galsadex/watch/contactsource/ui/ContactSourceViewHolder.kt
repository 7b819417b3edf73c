/*
 * Holds one contact source row. The radio button is exposed so the adapter can manage its checked
 * state and listener, while bind only sets its label to the item's name.
 */
package pl.galsadex.watch.contactsource.ui

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource

class ContactSourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val rootView = view
    val radioButton: RadioButton = view.findViewById(R.id.radioButton)

    fun bind(item: ContactSource) {
        radioButton.text = item.name
    }
}
