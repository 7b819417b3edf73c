/*
 * Shows properties as checkbox rows whose checked state is the isChecked flag on each Property
 * object. A click on a row's container flips that flag and mirrors it onto the checkbox, and
 * getCheckedProperties later collects the flagged items.
 */
package pl.galsadex.watch.property.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.property.Property

class PropertyAdapter : RecyclerView.Adapter<PropertyAdapter.PropertyViewHolder>() {

    private var properties = listOf<Property>()
    inner class PropertyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        val container: LinearLayout = itemView.findViewById(R.id.container)
    }

    private fun onItemClicked(item: Property, holder: PropertyViewHolder, view: View) {
        item.isChecked = !item.isChecked
        holder.checkBox.isChecked = item.isChecked
    }

    /**
     * Stores the given list itself, not a copy, so the caller's Property objects are the ones
     * toggled.
     */
    fun setProperties(data: List<Property>) {
        this.properties = data
        notifyDataSetChanged()
    }

    /**
     * Keeps list order and returns an empty list when nothing is checked.
     */
    fun getCheckedProperties(): List<Property> {
        val list: MutableList<Property> = mutableListOf()
        for (listing in properties) {
            if (listing.isChecked) {
                list += listing
            }
        }
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false)
        return PropertyViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        val item = properties[position]
        holder.checkBox.text = item.name
        // Set on every bind so a recycled holder shows this item's flag, not the previous item's.
        holder.checkBox.isChecked = item.isChecked
        holder.container.setOnClickListener {
            onItemClicked(item, holder, it)
        }
    }

    override fun getItemCount(): Int = properties.size
}
