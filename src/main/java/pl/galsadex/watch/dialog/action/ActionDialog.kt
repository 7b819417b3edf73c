/*
 * Builds and shows a confirmation dialog from string resources, wiring each button to a lambda
 * passed by the caller. The layout is inflated first. The window is sized and given its background
 * only after show(), and then the title, message, optional negative button and optional checkbox
 * are filled in. The inflated view is shared by all steps: the positive button reads the checkbox
 * from it at click time and passes that state to onCheckBox when one is given.
 */
package pl.galsadex.watch.dialog.action

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory
import pl.galsadex.watch.utils.empty.EmptyHolder
import pl.galsadex.watch.utils.extensions.show

/**
 * Shows a confirmation dialog, non-cancelable by default. Each button dismisses it before running its action.
 */
class ActionDialog {
    companion object {
        /**
         * Only the three string resources and positiveAction are required. The checkbox is filled
         * in and shown only when checkBoxText is non-null and non-empty and onCheckBox is
         * non-null.
         */
        fun show(
            context: Context,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            @StringRes positiveTextRes: Int,
            @StringRes negativeTextRes: Int = R.string.cancel,
            positiveAction: () -> Unit,
            negativeAction: () -> Unit = EmptyHolder::doNothing,
            showNegative: Boolean = true,
            onCheckBox: ((checked: Boolean) -> Unit)? = null,
            checkBoxText: String? = null,
            cancelable: Boolean = false
        ) {
            val view = LayoutInflater.from(context).inflate(R.layout.fragment_action_dialog, null)
            val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle).setView(view).create()
            // Inside ActiveConversationDetailsActivity, the window takes its attributes from
            // OverlayLayoutFactory before show(). In every other context it keeps the default
            // attributes.
            if (context is ActiveConversationDetailsActivity) {
                dialog.window?.attributes = OverlayLayoutFactory.createOverlayParams(context)
            }
            // Unless cancelable, back press and outside touches do nothing, so the dialog closes
            // only through its buttons. With showNegative false, the positive button is the only way out.
            dialog.setCancelable(cancelable)
            dialog.show()
            // Size and background are set after show(), because the dialog applies its own window
            // size when it is shown.
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val backDrop = ColorDrawable(Color.TRANSPARENT)
            // The transparent inset leaves a 60-pixel margin on every side, so the full-width
            // dialog stays clear of the screen edges.
            val inset = InsetDrawable(backDrop, 60)
            dialog.window?.setBackgroundDrawable(inset)

            // When showNegative is false, the cancel view gets no text, listener or show() call
            // and stays as it was inflated.
            if (showNegative) {
                val negativeView = view.findViewById<TextView>(R.id.cancel)
                negativeView.text = context.getString(negativeTextRes)
                negativeView.setOnClickListener {
                    dialog.dismiss()
                    negativeAction.invoke()
                }
                negativeView.show()
            }

            val titleView = view.findViewById<TextView>(R.id.title)
            titleView.text = context.getString(titleRes)

            val messageView = view.findViewById<TextView>(R.id.message)
            messageView.text = context.getString(messageRes)

            if (checkBoxText != null && checkBoxText.isNotEmpty() && onCheckBox != null) {
                val checkView = view.findViewById<CheckBox>(R.id.checkBox)
                checkView.text = checkBoxText
                checkView.show()
            }

            val positiveView = view.findViewById<TextView>(R.id.save)
            positiveView.text = context.getString(positiveTextRes)
            positiveView.setOnClickListener {
                // The checkbox state is read and passed first, so onCheckBox runs before the
                // dialog closes and before positiveAction.
                onCheckBox?.invoke(view.findViewById<CheckBox>(R.id.checkBox).isChecked)
                dialog.dismiss()
                positiveAction.invoke()
            }

            view.findViewById<LinearLayout>(R.id.container).setOnClickListener {
                // Consumes clicks on the dialog container
            }
        }
    }
}
