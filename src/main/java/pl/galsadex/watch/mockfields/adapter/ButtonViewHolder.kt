/*
 * Shows a field's label on a button-style text view and logs the field's primary key when it is
 * clicked.
 */
package pl.galsadex.watch.mockfields.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity
import timber.log.Timber

class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val buttonView: TextView = itemView.findViewById(R.id.button)

    fun bind(uiField: UiFieldEntity) {

        buttonView.text = uiField.label

        // The listener is replaced on each bind, so a recycled holder reports the field it
        // currently shows.
        buttonView.setOnClickListener {

                onButtonClick(uiField, it)
        }
    }

    private fun onButtonClick(uiField: UiFieldEntity, view: View) {

        Timber.d("clicked for " + uiField.primaryKey)

        when (uiField.action) {
            "dictionaryList" -> {
            }
            "dictionary" -> {
            }
        }
    }
}
