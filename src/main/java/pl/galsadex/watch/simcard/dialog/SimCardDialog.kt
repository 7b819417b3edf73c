/*
 * Shows a non-cancelable dialog listing SIM cards with checkboxes and hands the checked ones back
 * through `setResults` when the user saves. Each `show` inflates a fresh view and stores it in a
 * field. The adapter is built once and reused. Its selection callback reads that field when it
 * runs, so it always finds the save button of the latest view.
 */
package pl.galsadex.watch.simcard.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.simcard.dialog.adapter.SimCardAdapter
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory
import pl.galsadex.watch.utils.sim.SimInfo

class SimCardDialog {

    private lateinit var adapter: SimCardAdapter

    private lateinit var view: View

    fun show(context: Context, setResults: (List<SimInfo>) -> Unit, simCards: List<SimInfo>) {
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.dialog_choose_sim_cards, null)
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()

        // The overlay params are applied before `setLayout`, so the full-width size is set on top
        // of them.
        if (context is ActiveConversationDetailsActivity) {
            dialog.window?.attributes = OverlayLayoutFactory.createOverlayParams(context)
        }
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val saveBtn = view.findViewById<TextView>(R.id.save)
        saveBtn.setOnClickListener {
            // The dialog closes first. `setResults` then receives every item whose `enabled` flag
            // is set.
            dialog.dismiss()
            setResults(adapter.getSelectedItems())
        }

        // Until a row is tapped, the save button keeps the state it has in the layout. The
        // callback below only runs after a toggle.
        if (!::adapter.isInitialized) {
            // Greys out the save button while no SIM card is selected
            adapter = SimCardAdapter {
                val saveBtn = this@SimCardDialog.view.findViewById<TextView>(R.id.save)
                if (it.isEmpty()) {
                    saveBtn.isEnabled = false
                    saveBtn.alpha = 0.2f
                } else {
                    saveBtn.isEnabled = true
                    saveBtn.alpha = 1f
                }
            }
        }

        // This local shadows the `view` field for the rest of `show`.
        val view = view.findViewById<RecyclerView>(R.id.simCards)
        view.adapter = adapter

        // The passed list is handed to the adapter on every call, even when the adapter is reused.
        adapter.submitItems(simCards)

        dialog.show()
    }
}
