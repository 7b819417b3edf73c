/*
 * Holds one purpose row's radio button, looked up once per inflated view; bind only sets its
 * label, while the adapter owns its checked state and listener.
 */
package pl.galsadex.watch.conversation.purpose.ui

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity

class ConversationPurposeViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    val radioButton: RadioButton = view.findViewById(R.id.radioButton)
    fun bind(conversationPurpose: ConversationPurposeEntity) {
        radioButton.text = conversationPurpose.name
    }
}
