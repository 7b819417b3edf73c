/*
 * Shows content items as a row of radio buttons that behave like a toggle group with at most one
 * pick. Tapping the picked button again clears every item and calls unPicked. Tapping another
 * button moves the check to it and calls picked with its content. The selection lives in each
 * ContentItem.isChecked, while checkedButton tracks the view currently showing it.
 */
package pl.galsadex.watch.presentation.fragment.conversation.header.additional

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import pl.galsadex.watch.R
import timber.log.Timber

class AdditionalContentAdapter(
    private val context: Context,
    private val picked: (AdditionalContent2) -> Unit,
    private val unPicked: () -> Unit
) : RecyclerView.Adapter<AdditionalContentAdapter.ContentViewHolder>() {

    private val items = ArrayList<ContentItem>()
    /**
     * Must follow view recycling: it is refreshed on every bind so that it never points to a view
     * now showing another item.
     */
    private var checkedButton: CompoundButton? = null

    fun addItem(content: ContentItem) {
        Timber.d("Add content: $content")
        items.add(content)
        // itemCount already includes the new item, so this is its index.
        notifyItemInserted(itemCount - 1)
    }

    fun isEmpty() = items.isEmpty()

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.radioButton.background = when(items[position].additionalContent) {
            is AdditionalContent2.NoteContent -> ContextCompat.getDrawable(context, R.drawable.notes_selector)
            is AdditionalContent2.SeekingContent -> ContextCompat.getDrawable(context, R.drawable.seeking_selector)
            is AdditionalContent2.ListingContent -> ContextCompat.getDrawable(context, R.drawable.listing_selector)
            is AdditionalContent2.ChanceContent -> ContextCompat.getDrawable(context, R.drawable.chances_selector)
        }

        holder.radioButton.isChecked = items[position].isChecked
        holder.indicator.text = items[position].indicatorValue

        if(items[position].isChecked) {
            // A recycled view that used to hold the check but is now bound to an unchecked item
            // must release the reference.
            checkedButton = holder.radioButton
        } else if(checkedButton == holder.radioButton) {
            checkedButton = null
        }
        // A RadioButton cannot be unchecked by a click, so isChecked is already true whenever this
        // runs; comparing against checkedButton tells a repeat tap from a new pick.
        holder.radioButton.setOnClickListener {
            // 1. Unchecked case
            if(holder.radioButton.isChecked && holder.radioButton == checkedButton) {
                items.forEach { it.isChecked = false }
                checkedButton = null
                holder.radioButton.isChecked = false
                unPicked()

                // 2. Checked case
            } else if(holder.radioButton.isChecked) {
                // There is no RadioGroup, so the previously checked view has to be cleared by
                // hand.
                checkedButton?.isChecked = false
                checkedButton = holder.radioButton
                items.forEach { it.isChecked = false }
                items[position].isChecked = true
                picked(items[position].additionalContent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_additional_content, parent, false)
        return ContentViewHolder(view)
    }

    override fun getItemCount() = items.size

    class ContentViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val radioButton = view.findViewById<RadioButton>(R.id.radioButton)
        val indicator = view.findViewById<TextView>(R.id.indicator)
    }
}
