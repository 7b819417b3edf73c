/*
 * Lists conversation purposes as radio buttons in separate rows and keeps at most one of them
 * selected. The selection lives in two places: the isChecked flag on each entity, which
 * getCheckedPurpose reads, and selectedButton, the last checked view, which is unchecked when
 * another row is chosen. onBindViewHolder restores each row from the flag and wires its listener
 * to onPurposeCheckedChanged.
 */
package pl.galsadex.watch.conversation.purpose.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity

class ConversationPurposeAdapter : RecyclerView.Adapter<ConversationPurposeViewHolder>() {

    private val purposes = ArrayList<ConversationPurposeEntity>()
    private var selectedButton: CompoundButton? = null
    /**
     * Only acts on checks, so an uncheck, including the one it triggers on the previous button,
     * leaves the flags alone. Example: if A is checked and the user taps C, A's button goes false,
     * all flags are cleared, and then C's flag is set.
     */
    private fun onPurposeCheckedChanged(adapterPosition: Int, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if (selectedButton !== buttonView) selectedButton?.isChecked = false
            selectedButton = buttonView
            purposes.forEach { conversationPurpose ->
                conversationPurpose.isChecked = false
            }
            purposes[adapterPosition].isChecked = true
        }
    }

    /**
     * Copies the entities into its own list, but the flags set later are written on those same
     * entity objects.
     */
    fun setPurposes(purposes: List<ConversationPurposeEntity>) {
        this.purposes.clear()
        this.purposes.addAll(purposes)
        notifyDataSetChanged()
    }

    /**
     * Returns null when nothing is checked.
     */
    fun getCheckedPurpose(): ConversationPurposeEntity? {
        return purposes.find { it.isChecked }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationPurposeViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_conversation_purpose,
                parent,
                false
        )
        return ConversationPurposeViewHolder(
                view
        )
    }

    override fun onBindViewHolder(holder: ConversationPurposeViewHolder, adapterPosition: Int) {
        // A recycled holder still carries the listener of its previous position
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.radioButton.isChecked = purposes[adapterPosition].isChecked
        // Records the bound checked view so that a later check in another row can uncheck it.
        if (purposes[adapterPosition].isChecked) {
            selectedButton = holder.radioButton
        }
        holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onPurposeCheckedChanged(
                    adapterPosition,
                    buttonView,
                    isChecked
            )
        }
        holder.bind(purposes[adapterPosition])
    }

    override fun getItemCount(): Int = purposes.size
}
