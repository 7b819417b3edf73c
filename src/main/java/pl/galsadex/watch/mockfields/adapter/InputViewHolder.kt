/*
 * Binds an editable text field to a field's result, showing the field's label as its hint.
 */
package pl.galsadex.watch.mockfields.adapter

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity
import pl.galsadex.watch.utils.extensions.addAfterTextChangedListener
import timber.log.Timber

class InputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val inputField: EditText = itemView.findViewById(R.id.input)

    private var boundField: UiFieldEntity? = null

    init {
        // Registered once per holder; each text change writes to whichever field is bound at that
        // moment, and changes before the first bind are ignored.
        inputField.addAfterTextChangedListener {
            boundField?.let { uiField ->
                Timber.d("value for ${uiField.primaryKey} = $it")

                uiField.result = it
            }
        }
    }

    fun bind(uiField: UiFieldEntity) {

        boundField = uiField

        inputField.apply {

            hint = uiField.label
        }
    }
}
