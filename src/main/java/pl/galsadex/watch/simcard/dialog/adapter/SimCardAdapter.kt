/*
 * Adapter for the SIM card list in which tapping a row toggles that card's `enabled` flag. It then
 * reports the full current selection to `selectionListener`. The flags are stored on the `SimInfo`
 * objects themselves, so the caller's list reflects every toggle. `getSelectedItems` reads the
 * same flags.
 */
package pl.galsadex.watch.simcard.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.utils.sim.SimInfo

class SimCardAdapter(
    private val selectionListener: (List<SimInfo>) -> Unit
) : RecyclerView.Adapter<SimCardAdapter.SimCardViewHolder>() {

    private var items = emptyList<SimInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimCardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_sim_card, parent, false)
        return SimCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: SimCardViewHolder, position: Int) {
        val simInfo = items[position]
        holder.nameText.text = simInfo.displayName
        holder.checkBox.isChecked = simInfo.enabled
        // The listener toggles the `SimInfo` captured at bind time, then syncs the checkbox and
        // reports the selection. For example, tapping the second of two unchecked cards sends a
        // one-item list.
        holder.container.setOnClickListener {
            simInfo.enabled = !simInfo.enabled
            holder.checkBox.isChecked = simInfo.enabled
            selectionListener(getSelectedItems())
        }
    }

    fun submitItems(items: List<SimInfo>) {
        this.items = items

        // The whole new list is reported as inserted from position 0, whatever the previous list
        // held.
        notifyItemRangeInserted(0, items.size)
    }

    override fun getItemCount() = items.size

    fun getSelectedItems(): List<SimInfo> {
        // The result is a new filtered list in the adapter's order. It is empty when no card is
        // enabled.
        return items.filter { it.enabled }
    }

    /**
     * The row views are looked up once per holder rather than on every bind.
     */
    class SimCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText = itemView.findViewById<TextView>(R.id.simCardDisplayName)
        val checkBox = itemView.findViewById<CheckBox>(R.id.checkBox)
        val container = itemView.findViewById<LinearLayout>(R.id.container)
    }
}
