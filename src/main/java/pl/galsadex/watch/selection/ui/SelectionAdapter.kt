/*
 * Shows each SelectionItem as a labelled checkbox and records the checked ones in checkedItems, a
 * set the adapter owns and passes into every bind. Because the state lives in that set and not in
 * the views, a recycled row shows the checked state of the item it now holds.
 */
package pl.galsadex.watch.selection.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.ui.SelectionItem

class SelectionAdapter(private val items: List<SelectionItem>) :
    RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder>() {

    /**
     * Membership uses SelectionItem equality, so two equal items in the list are checked and
     * unchecked together.
     */
    private val checkedItems = mutableSetOf<SelectionItem>()

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val selectionItem = items[position]
        holder.bind(selectionItem, checkedItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_selection_item, parent, false)
        return SelectionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    class SelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val checkBox: CheckBox = view.findViewById(R.id.checkBox)

        /**
         * The checked state is read from and written to checkedItems, so a recycled row shows its
         * own item's state.
         */
        fun bind(selectionItem: SelectionItem, checkedItems: MutableSet<SelectionItem>) {
            checkBox.text = selectionItem.label
            // The old listener is cleared first; otherwise setting isChecked would fire the
            // previous item's listener and write this state into that item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = selectionItem in checkedItems
            // The new listener is bound to this row's item and keeps the set in step with user
            // taps.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) checkedItems.add(selectionItem) else checkedItems.remove(selectionItem)
            }
        }
    }
}
