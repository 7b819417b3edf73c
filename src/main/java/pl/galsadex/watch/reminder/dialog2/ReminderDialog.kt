/*
 * Builds and shows a message dialog from a custom layout, with a close view that dismisses it.
 * Each showMessage call creates a new AlertDialog, stores it in the dialog field, styles its
 * window, fills in the message and shows it.
 */
package pl.galsadex.watch.reminder.dialog2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory
import android.widget.TextView

class ReminderDialog {
    private lateinit var dialog: AlertDialog

    fun showMessage(context: Context, message: String) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_reminder_message, null)

        // Set up the dialog with the custom layout
        val builder =
            AlertDialog.Builder(context, R.style.AlertDialogStyle).setView(dialogView)

        dialog = builder.create()

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))

        // Overlay window parameters from OverlayLayoutFactory are used only when the dialog is
        // opened from ActiveConversationDetailsActivity.
        if (context is ActiveConversationDetailsActivity) {
            dialog.window?.attributes = OverlayLayoutFactory.createOverlayParams(context)
        }

        // Back presses and outside taps do not dismiss the dialog; the close view's listener set
        // below does.
        dialog.setCancelable(false)

        val messageView = dialogView.findViewById<TextView>(R.id.message)
        messageView.text = message

        val close = dialogView.findViewById<TextView>(R.id.close)
        close.setOnClickListener {
            dismissDialog()
        }

        // This drawable replaces the transparent ColorDrawable set above as the window background.
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_round_background)

        dialog.show()
    }

    private fun dismissDialog() {
        dialog.dismiss()
    }
}
