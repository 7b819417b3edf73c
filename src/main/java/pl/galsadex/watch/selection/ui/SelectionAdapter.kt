package pl.galsadex.watch.selection.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.ui.SelectionItem

/**
 * Renders a fixed list of SelectionItem as checkbox rows.
 */
class SelectionAdapter(private val items: List<SelectionItem>) :
    RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder>() {

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val selectionItem = items[position]
        holder.bind(selectionItem)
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
         * Only the label is bound. The checked state is not set from or written back to the item.
         */
        fun bind(selectionItem: SelectionItem) {
            checkBox.text = selectionItem.label
        }
    }
}
