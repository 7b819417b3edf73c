/*
 * Shows a non-cancellable dialog with a given title that lists properties as checkboxes and
 * returns the checked ones. showDialog marks the incoming Property objects from
 * selectedProperties, hands them to a fresh PropertyAdapter and wires the buttons. Save asks that
 * adapter for the checked items and passes them to setProperties, while Cancel returns nothing.
 * Both buttons dismiss the dialog first and then call onDialogDismiss.
 */
package pl.galsadex.watch.property.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.property.list.PropertyAdapter
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory

/**
 * The adapter is rebuilt on each showDialog call on the same instance.
 */
class PropertyMultiChoiceDialog {

    /**
     * Null until the first showDialog; onSaveClicked reads the checked items from it.
     */
    private var adapter: PropertyAdapter? = null
    private var dialog: AlertDialog? = null
    private fun onCancelClicked(onDialogDismiss: () -> Unit) {
        dialog?.dismiss()
        onDialogDismiss()
    }

    /**
     * The list passed on follows the order of properties, not of selectedProperties.
     */
    private fun onSaveClicked(setProperties: (List<Property>) -> Unit, onDialogDismiss: () -> Unit) {
        adapter?.let { setProperties(it.getCheckedProperties()) }
        dialog?.dismiss()
        onDialogDismiss()
    }

    fun showDialog(
            title: String,
            context: AppCompatActivity,
            properties: List<Property>,
            selectedProperties: List<Property>,
            setProperties: (List<Property>) -> Unit,
            onDialogDismiss: () -> Unit
    ) {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.dialog_multi_choice_property, null)
        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        dialog = builder.create()
        // Set before setLayout, so the size set on the next line is applied on top of these
        // params.
        if (context is ActiveConversationDetailsActivity) {
            dialog?.window?.attributes = OverlayLayoutFactory.getDefaultLayoutParams(context)
        }
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only Save or Cancel close it with a callback; dismissDialog closes it without calling
        // onDialogDismiss.
        dialog?.setCancelable(false)


        val dialogTitle: TextView = view.findViewById(R.id.title)
        dialogTitle.text = title

        val completeList: RecyclerView = view.findViewById(R.id.listings)

        // Built on every show, so each call applies its own properties and selectedProperties,
        // and toggles from a cancelled show do not remain.
        adapter = PropertyAdapter()

        // Matches by id and sets flags directly on the passed Property objects. Flags are
        // cleared first, so only selectedProperties end up checked.
        for (listing in properties) {
            listing.isChecked = false
        }
        // Example: properties with ids 1, 2, 3 and selectedProperties with ids 2 and 5 leave only
        // id 2 checked. An id not found in properties is ignored, and every listing that shares a
        // matched id is checked.
        for (selectedProperty in selectedProperties) {
            for (listing in properties) {
                if (selectedProperty.id == listing.id) {
                    listing.isChecked = true
                }
            }
        }
        // The adapter keeps this same list, so row clicks change these Property objects.
        adapter?.setProperties(properties)
        completeList.adapter = adapter

        view.findViewById<TextView>(R.id.cancel)
                .setOnClickListener {
                    onCancelClicked(onDialogDismiss)
                }
        view.findViewById<TextView>(R.id.save)
                .setOnClickListener {
                    onSaveClicked(setProperties, onDialogDismiss)
                }
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
