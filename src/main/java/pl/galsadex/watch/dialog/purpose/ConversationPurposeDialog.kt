/*
 * Shows a non-cancelable list of conversation purposes in a RecyclerView and hands the checked one
 * to the caller on save. The dialog and adapter are kept in fields, so dismiss() can close the
 * current dialog from outside. A later show() on the same instance reuses the first adapter and
 * its check state, and leaves that show()'s data and checkedPurpose unused. Saving with nothing
 * checked shows a warning and keeps the dialog open. Cancel and a successful save both call
 * onDialogDismiss before dismissing.
 */
package pl.galsadex.watch.dialog.purpose

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KFunction0
import pl.galsadex.watch.R
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.conversation.purpose.ui.ConversationPurposeAdapter
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory

class ConversationPurposeDialog {
    /**
     * Replaced on each show(), so dismiss() acts only on the latest dialog.
     */
    private var dialog: AlertDialog? = null

    private var adapter: ConversationPurposeAdapter? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show(
        context: AppCompatActivity,
        data: List<ConversationPurposeEntity>,
        checkedPurpose: ConversationPurposeEntity?,
        setConversationPurpose: ((purpose: ConversationPurposeEntity) -> Unit?),
        onDialogDismiss: () -> Unit,
    ) {
        val layoutInflater = LayoutInflater.from(context)
        val dialogContainer = layoutInflater.inflate(R.layout.dialog_conversation_purpose, null)
        dialog = AlertDialog.Builder(context)
            .setView(dialogContainer).create().apply {
                if (context is ActiveConversationDetailsActivity) {
                    // In ActiveConversationDetailsActivity, the window takes its attributes from
                    // OverlayLayoutFactory.createLayoutParams before its size and background are
                    // set.
                    window?.attributes = OverlayLayoutFactory.createLayoutParams(context)
                }
                window?.setLayout(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                setCancelable(false)
            }

        val recyclerView = dialogContainer.findViewById<RecyclerView>(R.id.callPurposeRecyclerView)
        if (adapter == null) {
            adapter = ConversationPurposeAdapter()
            // Marks the entry whose id equals checkedPurpose's id and clears every other entry,
            // changing the caller's entity objects in place. Without a checkedPurpose, the
            // existing isChecked flags are left as they are.
            checkedPurpose?.let { checked ->
                data.forEach { musson ->
                    musson.isChecked = musson.id == checked.id
                }
            }
            adapter!!.setPurposes(data)
        }
        recyclerView.adapter = adapter

        val cancelButton = dialogContainer.findViewById<TextView>(R.id.cancel)
        cancelButton.setOnClickListener {
            onDialogDismiss.invoke()
            dialog?.dismiss()
        }

        val saveButton = dialogContainer.findViewById<TextView>(R.id.save)
        saveButton.setOnClickListener {
            // The adapter is asked at click time, so the result reflects the latest choice in the
            // list. This local shadows the checkedPurpose parameter.
            val checkedPurpose = adapter!!.getCheckedPurpose()
            if (checkedPurpose == null) {
                MessageNotifier().showWarning(
                    activity = context,
                    message = context.getString(R.string.choose_call_purpose)
                )
                return@setOnClickListener
            }
            setConversationPurpose.invoke(checkedPurpose)
            onDialogDismiss.invoke()
            dialog?.dismiss()
        }

        timber.log.Timber.d("Show")
        // show() comes last, after the window attributes, size and background were set on the
        // created dialog.
        dialog?.show()
    }
}
