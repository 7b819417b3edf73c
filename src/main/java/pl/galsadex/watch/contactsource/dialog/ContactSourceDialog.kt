/*
 * Shows a non-cancelable dialog that lists contact sources and lets the user pick one as the
 * conversation purpose. `show` inflates the layout, builds and styles the window, stores the
 * dialog in a field and wires the cancel and save buttons. The adapter is created on the first
 * `show` only and is reused by later calls, together with its items and check states. `dismiss`
 * closes whichever dialog the latest `show` stored.
 */
package pl.galsadex.watch.contactsource.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import kotlin.reflect.KFunction0
import pl.galsadex.watch.R
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource
import pl.galsadex.watch.contactsource.ui.ContactSourceAdapter
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory

class ContactSourceDialog {

    private lateinit var dialog: AlertDialog
    private lateinit var adapter: ContactSourceAdapter

    /**
     * Does nothing if `show` has never run, because `dialog` is still uninitialised then.
     */
    fun dismiss() {
        if (::dialog.isInitialized) {
            dialog.dismiss()
        }
    }

    fun show(
        context: AppCompatActivity,
        data: List<ContactSource>,
        conversationPurpose: ContactSource?,
        setConversationPurpose: (ContactSource) -> Unit,
        onDialogDismiss: () -> Unit,
    ) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_contact_source, null)
        val contactSourceDialog = AlertDialog.Builder(context)
            .setView(view)
            .create()

        // Assigning `attributes` replaces the window's whole layout params. `setLayout` comes
        // after it so the full-width, wrap-height size still applies on top of the overlay params.
        if (context is ActiveConversationDetailsActivity) {
            contactSourceDialog.window?.attributes = OverlayLayoutFactory.createWindowAttributes(context)
        }
        contactSourceDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contactSourceDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside taps and Back do not close the dialog. Only the cancel and save buttons do.
        contactSourceDialog.setCancelable(false)

        // Stored before the listeners are attached, because they dismiss through this field.
        dialog = contactSourceDialog

        val contactSourceRecyclerView = view.findViewById<RecyclerView>(R.id.contactSourceRecyclerView)
        // Data and `conversationPurpose` are applied only on the first call. Later calls keep the
        // first list and its checks.
        if (!::adapter.isInitialized) {
            adapter = ContactSourceAdapter()
            // Pre-checks the item matching the current conversation purpose
            conversationPurpose?.let {
                // The items are changed in place. For example, with purpose id 3 and items 1, 3
                // and 5, only item 3 ends up checked. A null purpose leaves every item's flag
                // unchanged.
                data.forEach { contactSource -> contactSource.isChecked = contactSource.id == conversationPurpose.id }
            }
            adapter.setItems(data)
        }

        contactSourceRecyclerView.adapter = adapter

        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            // Cancel runs `onDialogDismiss` without calling `setConversationPurpose`.
            onDialogDismiss()
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.save).setOnClickListener {
            val checkedItem = adapter.checkedItem
            // With nothing checked, a warning is shown and the dialog stays open.
            if (checkedItem == null) {
                MessageNotifier().showWarning(context, context.getString(R.string.choose_call_purpose))
                return@setOnClickListener
            }

            // The purpose is passed on before `onDialogDismiss`, so the dismiss callback already
            // sees the new choice.
            setConversationPurpose(checkedItem)
            onDialogDismiss()
            dialog.dismiss()
        }

        Timber.d("Show")
        dialog.show()
    }
}
