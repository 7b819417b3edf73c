/*
 * Shows reminders in a RecyclerView as one text line each, holding the formatted date and the
 * message, with an icon and full or half opacity depending on whether the reminder is active at
 * the time given on construction. Tapping a message calls clicked. Tapping remove calls remove and
 * then deletes the reminder from the adapter's own list.
 */
package pl.galsadex.watch.conversations

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.v2.conversation.Reminder
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.setOnSafeClickListener

class ReminderAdapter(
    private val list: MutableList<Reminder>,
    private val currentTime: Long,
    private val activeReminder: Drawable,
    private val pastReminder: Drawable,
    private val clicked: () -> Unit,
    private val remove: (Reminder) -> Unit
) : RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reminder, parent, false)
        return ReminderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val reminder = list[position]
        // currentTime is fixed at construction, so a reminder's active state does not change while
        // the adapter is in use.
        val isActive = reminder.isActive(currentTime)

        val icon = if (isActive) activeReminder else pastReminder
        val text = "${DateUtils.formatTimestamp(reminder.reminderDate)}\n${reminder.message}"

        holder.messageView.run {
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            setText(text)
            alpha = if (isActive) 1f else 0.5f
        }

        holder.messageView.setOnSafeClickListener { clicked.invoke() }
        holder.removeButton.setOnSafeClickListener {
            // The index is looked up at click time because earlier removals shift positions after
            // binding; if the reminder is no longer in the list, no removal is notified.
            val index = list.indexOf(reminder)
            remove(reminder)
            list.remove(reminder)
            if (index >= 0) notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageView: TextView = view.findViewById(R.id.reminderContainer)
        val removeButton: ImageView = view.findViewById(R.id.remove)
    }
}
