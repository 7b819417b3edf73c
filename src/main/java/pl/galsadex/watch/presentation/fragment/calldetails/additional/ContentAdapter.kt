/*
 * Shows one radio button per added Content, each row with its own indicator text and a drawable
 * chosen by content kind. addContent appends to the list and announces the insert, and
 * onBindViewHolder draws each row from the list and wires its click handler. The checked state is
 * kept twice: in each Content's isChecked flag and in checkedButton, the view last bound or
 * clicked as checked. Binding and clicking keep the two in step. A click on an unchecked row makes
 * it the only checked item and passes it to picked. A click on the checked row clears every flag
 * and calls unPicked.
 */
package pl.galsadex.watch.presentation.fragment.calldetails.additional

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import pl.galsadex.watch.R

internal class ContentAdapter(
            private val context: Context,
            private val picked: (Content) -> Unit,
            private val unPicked: () -> Unit
) :
            RecyclerView.Adapter<ContentAdapter.ViewHolder>() {
    private val contents = ArrayList<Content>()
    /**
     * View shown as checked, or null. Views are recycled, so binding drops it when that view is
     * rebound to an unchecked item.
     */
    private var checkedButton: CompoundButton? = null

    fun addContent(content: Content) {
        contents += content
        // Announces only the new last position; for example, the third add announces position 2.
        notifyItemInserted(contents.size - 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drawable: Drawable? =
                when (contents[position].additionalContent) {
                    AdditionalContent2.ListingContent ->
                            ContextCompat.getDrawable(context, R.drawable.listing_selector)
                    AdditionalContent2.SeekingContent ->
                            ContextCompat.getDrawable(context, R.drawable.seeking_selector)
                    AdditionalContent2.NotesContent -> ContextCompat.getDrawable(context, R.drawable.notes_selector)
                    AdditionalContent2.ChancesContent -> ContextCompat.getDrawable(context, R.drawable.chances_selector)
                }
        with(holder) {
            radioButton.background = drawable
            radioButton.isChecked = contents[position].isChecked
            indicator.text = contents[position].indicatorValue
            // Records the view of the checked row and forgets it if that view now shows an
            // unchecked row, so a recycled view is not mistaken for the selection.
            if (contents[position].isChecked) {
                checkedButton = radioButton
            } else if (checkedButton == radioButton) {
                checkedButton = null
            }
            radioButton.setOnClickListener {
                // Clicking the already checked button clears the selection
                if (radioButton.isChecked && radioButton == checkedButton) {
                    // Every flag is cleared, not just this row's, so no Content stays marked as
                    // picked.
                    for (i in contents) i.isChecked = false
                    checkedButton = null
                    // A RadioButton stays checked when clicked while already checked, so it has to
                    // be unchecked here by hand.
                    radioButton.isChecked = false
                    unPicked()
                } else if (radioButton.isChecked) {
                    // Unchecks the previously checked view so that only the clicked row shows as
                    // checked.
                    checkedButton?.isChecked = false
                    checkedButton = radioButton
                    for (i in contents) i.isChecked = false
                    // position is captured when the row is bound, so it indexes the item this view
                    // was bound to.
                    contents[position].isChecked = true
                    val desiredContent = contents[position]
                    picked(desiredContent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(
                            LayoutInflater.from(parent.context)
                                        .inflate(R.layout.item_additional_content, parent, false)
                )

    override fun getItemCount(): Int = contents.size

    internal class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.radioButton)
        val indicator: TextView = view.findViewById(R.id.indicator)
    }
}
