/*
 * Binds a checkbox to a field's result; checking it either stores true on the field or, for
 * dictionary actions, opens a SelectionDialogFragment listing the field's selected values.
 */
package pl.galsadex.watch.mockfields.adapter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity
import pl.galsadex.watch.domain.model.ui.SelectionItem
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.selection.ui.SelectionDialogFragment
import timber.log.Timber

class CheckBoxViewHolder(itemView: View,
                         private val activity: NavigationActivity) : RecyclerView.ViewHolder(itemView) {

    private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

    fun bind(uiField: UiFieldEntity) {

        checkBox.text = uiField.label

        // Removing the old listener first stops the programmatic isChecked change on a recycled
        // view from firing the previous field's listener.
        checkBox.setOnCheckedChangeListener(null)
        // Only the exact string true checks the box; null or any other value leaves it unchecked.
        checkBox.isChecked = uiField.result == "true"

        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->


            if (isChecked) {

                // Unchecking does nothing, so a stored true result stays; for the two dictionary
                // actions the result is not written.
                when (uiField.action) {
                    "dictionary" -> {
                        Timber.d("show dictionary (single choice) dialog")
                        showSelectionDialog(uiField.selectedValues)
                    }
                    "dictionaryList" -> {
                        Timber.d("show dictionary bottom_navigation (multi choice) dialog")
                        showSelectionDialog(uiField.selectedValues)
                    }
                    else -> {
                        uiField.result = isChecked.toString()
                    }
                }
            }
        }
    }

    private fun showSelectionDialog(selection: List<SelectionItem>?) {

        // Copies into an ArrayList because putParcelableArrayList requires one; a null selection
        // yields an empty list.
        val list = arrayListOf<SelectionItem>()
        selection?.forEach {
            list.add(it)
        }

        val args = Bundle().apply {
            putParcelableArrayList("selection_items", list)
        }

        SelectionDialogFragment()
            .apply {
                arguments = args

            }.show(activity.supportFragmentManager, SelectionDialogFragment::class.java.name)
    }
}
