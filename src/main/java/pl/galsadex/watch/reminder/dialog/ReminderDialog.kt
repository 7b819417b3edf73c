/*
 * Shows a dialog in which the user types a reminder text and then picks a date and a time in two
 * chained pickers. A moment later than now is handed to createReminder and the dialog closes,
 * while the existing reminders are listed with a callback for removal. The built dialog is kept in
 * a field so dismissDialog can close it from outside. Each showDialog call replaces that field, so
 * dismissDialog only reaches the most recent dialog.
 */
package pl.galsadex.watch.reminder.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.LocalDateTime
import pl.galsadex.watch.R
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.domain.model.v2.conversation.Reminder
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.conversations.ReminderAdapter
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory

class ReminderDialog {

    /**
     * Holds the dialog from the latest showDialog call; it stays null until the first call.
     */
    private var dialog: AlertDialog? = null

    /**
     * Does nothing if showDialog has not run yet.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun showDialog(
        activity: AppCompatActivity,
        createReminder: (reminderMessage: String, date: Long) -> Unit,
        reminders: List<Reminder>,
        onDialogDismiss: () -> Unit,
        removeReminder: (reminder: Reminder) -> Unit
    ) {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_pick_date_reminder, null)
        dialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            .setView(view)
            .create().apply {
                // The window feature has to be requested before the dialog is shown, which is why
                // it is set during creation.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (activity is ActiveConversationDetailsActivity) {
                    // Assigning attributes replaces the window's whole set of layout parameters,
                    // including the size set just above, with the ones from OverlayLayoutFactory.
                    window?.attributes = OverlayLayoutFactory.createOverlayParams(activity)
                }
                setCancelable(false)
            }

        val text = view.findViewById<EditText>(R.id.reminderMessage)

        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            // Both cancel and a successful save call onDialogDismiss before dismissing, so the
            // caller hears about the close either way.
            onDialogDismiss()
            dialog!!.dismiss()
        }
        view.findViewById<TextView>(R.id.save).setOnClickListener {
            val message = text.text.toString()
            // Only a truly empty text is blocked; text made only of spaces passes this check.
            if (message.isEmpty()) {
                val messageNotifier = MessageNotifier()
                messageNotifier.showWarning(activity, activity.getString(R.string.fill_reminder_message))
                return@setOnClickListener
            }
            // Joda months run from 1 to 12 but the picker's run from 0 to 11. For March,
            // now.monthOfYear is 3, the picker gets 2, returns 2, and toMillis receives 3 again.
            val now = LocalDateTime.now()
            DatePickerDialog(
                activity,
                { _, year, monthOfYear, dayOfMonth ->
                    TimePickerDialog(activity, { _, hourOfDay, minute ->
                        val date = DateUtils.toMillis(year, monthOfYear + 1, dayOfMonth, hourOfDay, minute)

                        // A moment equal to or earlier than the current clock is rejected with a
                        // warning. The dialog stays open, so the user has to press save again to
                        // pick another date.
                        if (date <= System.currentTimeMillis()) {
                            val messageNotifier = MessageNotifier()
                            messageNotifier.showWarning(activity, activity.getString(R.string.pick_correct_date))
                        } else {
                            createReminder(message, date)

                            onDialogDismiss()
                            dialog!!.dismiss()
                        }
                    }, now.hourOfDay, now.minuteOfHour, true).show()
                }, now.year, now.monthOfYear - 1, now.dayOfMonth
            ).show()
        }

        val iconOn = ContextCompat.getDrawable(activity, R.drawable.outline_notifications_active)
        val iconOff = ContextCompat.getDrawable(activity, R.drawable.outline_notifications_off)
        val reminderRecycler = view.findViewById<RecyclerView>(R.id.reminders)

        // The adapter gets its own mutable copy, so the reminders list passed in is not the list
        // handed to the adapter.
        val items = reminders.toMutableList()
        reminderRecycler.adapter = ReminderAdapter(
            items,
            System.currentTimeMillis(),
            iconOn!!,
            iconOff!!,
            {},
            { reminder -> removeReminder(reminder) }
        )

        dialog?.apply {
            // This drawable replaces the transparent background set while building the dialog, and
            // the dialog is shown only after all listeners and the list are set up.
            window?.setBackgroundDrawableResource(R.drawable.dialog_round_background)
            show()
        }
    }
}
