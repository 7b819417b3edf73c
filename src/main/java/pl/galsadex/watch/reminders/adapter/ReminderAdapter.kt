package pl.galsadex.watch.reminders.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.conversations.ReminderAdapter.ReminderViewHolder
import pl.galsadex.watch.domain.model.reminder.ReminderWithData
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.setOnSafeClickListener

/**
 * The reminders screen's list: each row shows the reminder's date, whom it is about and its
 * message, in the same row layout as the conversation's reminders (conversations.ReminderAdapter).
 * Removing a row deletes it through onDelete, then tells onRemoved how many rows are left.
 */
class ReminderAdapter(
    reminders: List<ReminderWithData>,
    private val currentTimestamp: Long,
    private val activeDrawable: Drawable,
    private val disabledDrawable: Drawable,
    private val onClick: (ReminderWithData) -> Unit,
    private val onDelete: (ReminderWithData) -> Unit,
    private val onRemoved: (remaining: Int) -> Unit
) : RecyclerView.Adapter<ReminderViewHolder>() {

    private val reminders = reminders.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reminder, parent, false)
        return ReminderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val reminder = reminders[position]
        val entity = reminder.reminderEntity
        val isActive = entity.reminderDate > currentTimestamp
        // Without a known caller the row names the phone number.
        val caller = "${reminder.callerName} ${reminder.callerSurname}".trim().ifEmpty { entity.phoneNumber }

        holder.messageView.run {
            setCompoundDrawablesWithIntrinsicBounds(if (isActive) activeDrawable else disabledDrawable, null, null, null)
            text = "${DateUtils.formatTimestamp(entity.reminderDate)}\n$caller\n${entity.message}"
            alpha = if (isActive) 1f else 0.5f
        }

        holder.messageView.setOnSafeClickListener { onClick(reminder) }
        holder.removeButton.setOnSafeClickListener {
            val index = reminders.indexOf(reminder)
            if (index < 0) return@setOnSafeClickListener
            onDelete(reminder)
            reminders.removeAt(index)
            notifyItemRemoved(index)
            onRemoved(reminders.size)
        }
    }

    override fun getItemCount() = reminders.size
}
