/*
 * Shows a non-cancellable dialog that edits the name of a CreateChance. showDialog builds and
 * shows the dialog and stores it in a field, so the button handlers and dismissDialog can close
 * it. Save writes the text field into the same CreateChance object it was given and passes that
 * object to setChance, while Cancel passes nothing back. Both buttons call onDialogDismiss, but
 * dismissDialog only closes the window.
 */
package pl.galsadex.watch.chance.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.chance.CreateChance
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory

class CreateChanceDialog {
    /**
     * Holds only the most recently shown dialog; each showDialog call overwrites it.
     */
    private var dialog: AlertDialog? = null
    private fun onCancelClicked(onDialogDismiss: () -> Unit) {
        onDialogDismiss()
        dialog?.dismiss()
    }

    /**
     * Mutates tempChange in place rather than copying it, so the caller's object already carries
     * the new name when setChance runs.
     */
    private fun onSaveClicked(
            tempChange: CreateChance,
            chanceName: EditText,
            setChance: (CreateChance) -> Unit,
            onDialogDismiss: () -> Unit
    ) {
        tempChange.chanceName = chanceName.text.toString()
        setChance(tempChange)
        onDialogDismiss()
        dialog?.dismiss()
    }

    fun showDialog(
            context: AppCompatActivity,
            chance: CreateChance,
            setChance: (CreateChance) -> Unit,
            onDialogDismiss: () -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(R.layout.dialog_create_chance, null)
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        builder.setView(content)
        dialog = builder.create()
        // Called before show, while window features can still be requested.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (context is ActiveConversationDetailsActivity) {
            dialog?.window?.attributes = OverlayLayoutFactory.getDefaultLayoutParams(context)
        }
        // Back presses and outside taps are ignored, so onDialogDismiss only runs through the two
        // buttons.
        dialog?.setCancelable(false)
        val chanceName = content.findViewById<EditText>(R.id.chanceName).apply {
            // A null name shows as an empty field.
            setText(chance.chanceName.orEmpty())
        }
        content.findViewById<TextView>(R.id.cancel).setOnClickListener {
            onCancelClicked(onDialogDismiss)
        }
        content.findViewById<TextView>(R.id.save).setOnClickListener {
            onSaveClicked(chance, chanceName, setChance, onDialogDismiss)
        }
        // Replaces the transparent background set above, so the rounded drawable is what is drawn.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_round_background)
        dialog?.show()

    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
