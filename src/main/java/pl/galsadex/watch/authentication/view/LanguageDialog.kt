/*
 * Builds and shows a language picker dialog around a LanguageAdapter. The adapter is filled with
 * the given items. Cancel only closes the dialog. Save closes it and hands the adapter's selected
 * item to the setLanguage callback. The callback is skipped when nothing is selected.
 */
package pl.galsadex.watch.authentication.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory

class LanguageDialog {

    private lateinit var dialog: AlertDialog

    fun show(
        context: Context,
        data: List<DetailItem>,
        setLanguage: (DetailItem) -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        val alertLayout = inflater.inflate(R.layout.select_language_popup, null)

        val dialog = AlertDialog.Builder(context)
            .setView(alertLayout)
            .create().apply {
                // The overlay attributes replace the window's attributes before setLayout runs, so
                // the full-width, wrap-height size below is applied on top of them.
                if (context is ActiveConversationDetailsActivity) {
                    window?.attributes = OverlayLayoutFactory.createOverlayParams(context)
                }

                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Back press and outside taps cannot close the dialog, so it ends only through
                // Cancel or Save.
                setCancelable(false)
            }.apply {
                // The dialog is stored in the field, but the listeners below use the local val of
                // the same name, which shadows it.
                this@LanguageDialog.dialog = this
            }

        val adapter = LanguageAdapter()
        alertLayout.findViewById<RecyclerView>(R.id.languageRecyclerView).adapter = adapter

        adapter.submitLanguages(data)

        alertLayout.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }

        alertLayout.findViewById<TextView>(R.id.save).setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before the callback runs, and a null selection skips the
            // callback entirely.
            adapter.getSelectedLanguage()?.let { setLanguage.invoke(it) }
        }

        dialog.show()
    }
}
