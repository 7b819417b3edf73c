/*
 * Lists blocked phone entries, titling each row with the contact name, or with the number when
 * there is no name. Tapping a row's remove icon opens a yes/no dialog through ActionDialog, and a
 * yes passes that row's entity to onBlackListRemoveClicked. The tapped entity is kept in
 * clickPhoneEntity between the tap and the dialog's positive action. setBlockedPhones swaps in a
 * whole new list and rebinds every row.
 */
package pl.galsadex.watch.blockedphones.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.dialog.action.ActionDialog
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.show

class BlockedPhonesAdapter(
        private val context: Context,
        private var list: List<BlockedPhoneEntity>,
        private val onBlackListRemoveClicked: (BlockedPhoneEntity) -> Unit
) : RecyclerView.Adapter<BlockedPhonesAdapter.BlockedPhoneViewHolder>() {

    /**
     * Written by onRemoveClick before the dialog opens and read by removeClicked when the user
     * confirms; being lateinit, it is only safe to read after at least one remove tap.
     */
    private lateinit var clickPhoneEntity: BlockedPhoneEntity

    class BlockedPhoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
        val removeButton: ImageView = view.findViewById(R.id.remove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedPhoneViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_blocked_phone, parent, false)
        return BlockedPhoneViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlockedPhoneViewHolder, position: Int) {
        val blockedPhoneEntity = list[position]
        val name = blockedPhoneEntity.name
        // A null or empty name puts the number in the title and hides the subtitle, so name ""
        // with number "123" shows only "123"; the else branch calls show() because a recycled
        // holder may still have the subtitle hidden.
        if (name.isNullOrEmpty() ) {
            holder.titleView.text = blockedPhoneEntity.phoneNumber
            holder.subtitleView.hide()
        }
        else {
            holder.titleView.text = blockedPhoneEntity.name
            holder.subtitleView.text = blockedPhoneEntity.phoneNumber
            holder.subtitleView.show()
        }

        // The listener is replaced on every bind so that a recycled holder acts on the entity it
        // now shows.
        holder.removeButton.setOnClickListener {
            onRemoveClick(blockedPhoneEntity, it)
        }
    }

    /**
     * Keeps the caller's list reference and rebinds all rows, with no per-item change notices.
     */
    fun setBlockedPhones(list: List<BlockedPhoneEntity>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun onRemoveClick(phone: BlockedPhoneEntity, view: View) {
        clickPhoneEntity = phone
        ActionDialog.show(
                context,
                R.string.attention,
                R.string.remove_black_list_item_question,
                R.string.yes,
                positiveAction = this::removeClicked
        )
    }

    /**
     * Runs as the dialog's positive action, passing the entity stored at tap time.
     */
    private fun removeClicked() {
        onBlackListRemoveClicked.invoke(clickPhoneEntity)
    }
}
