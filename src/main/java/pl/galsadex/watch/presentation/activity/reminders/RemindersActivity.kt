/*
 * Shows the reminders passed in the launching intent as a list where each row can open its
 * conversation or be deleted. onCreate reads the "reminders" parcelable list and builds a
 * ReminderAdapter with two notification icons and the current time. It then wires the adapter's
 * click, delete and removal callbacks. A click goes through buildConversationIntent, which
 * rebuilds a Conversation from the reminder row and asks the view model's remindersDao for that
 * conversation's reminders. Deletes go straight to the same DAO, and the screen closes once the
 * adapter reports that no rows are left.
 */
package pl.galsadex.watch.presentation.activity.reminders

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.ReminderEntity
import pl.galsadex.watch.domain.model.reminder.ReminderWithData
import pl.galsadex.watch.domain.model.v2.conversation.AdditionalContent
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource
import pl.galsadex.watch.domain.model.v2.conversation.Interlocutor
import pl.galsadex.watch.domain.model.v2.conversation.Reminder
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity
import pl.galsadex.watch.reminders.adapter.ReminderAdapter

class RemindersActivity : BaseThemedActivity() {
    /**
     * The view model is first used only inside the adapter callbacks, so it is created on the
     * first click or delete.
     */
    private val viewModel: RemindersViewModel by lazy {
        obtainViewModel(
            RemindersViewModel::class.java
        )
    }

    /**
     * Builds the details intent from the reminder row alone. The interlocutor and additional
     * content are empty, so the details screen sees only the fields stored on the
     * entity.
     */
    private fun buildConversationIntent(reminderEntity: ReminderEntity): Intent {
        val intent = Intent(this, ConversationDetailsActivity::class.java)
        intent.putExtra("SHOULD_RETURN_TO_CONVERSATIONS_ON_BACK_PRESS", true)
        // This is the clicked reminder's own message, kept apart from the full reminder list
        // attached to the conversation below.
        intent.putExtra("REMINDER_MESSAGE", reminderEntity.message)

        // Reminders are looked up by the conversation start timestamp. If the DAO returns null,
        // the reminders field stays null, and null rows in the result are dropped. The source is
        // always SimCard, whatever the entity holds.
        val conversation = Conversation(
            phoneNumber = reminderEntity.phoneNumber,
            conversationType = reminderEntity.conversationType,
            conversationStartedAt = reminderEntity.conversationStartedAt,
            conversationEndedAt = reminderEntity.conversationEndedAt,
            callDuration = reminderEntity.callDuration,
            interlocutor = Interlocutor.empty(),
            additionalContent = AdditionalContent.empty(),
            conversationSource = ConversationSource.SimCard,
            reminders = viewModel.remindersDao.getRemindersForConversation(reminderEntity.conversationStartedAt)
                ?.filterNotNull()?.map { entity ->
                    Reminder(
                        reminderDate = entity.reminderDate,
                        message = entity.message,
                    )
                }
                ?.toMutableList(),
        )
        intent.putExtra("CONVERSATION", conversation)
        return intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminders)

        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }
        // Without extras or the "reminders" list, onCreate returns after wiring only the back
        // button, and no adapter is set.
        val reminders = intent.extras?.getParcelableArrayList<ReminderWithData>(
            "reminders"
        ) ?: return

        // Read once and handed to the adapter, so the value is not refreshed while the screen
        // stays open.
        val currentTimestamp = System.currentTimeMillis()
        // The !! throws if either drawable resource cannot be loaded.
        val activeDrawable = ContextCompat.getDrawable(
            this,
            R.drawable.outline_notifications_active
        )!!
        val disabledDrawable = ContextCompat.getDrawable(
            this,
            R.drawable.outline_notifications_off
        )!!

        // toList copies the parcelled ArrayList into a read-only list for the adapter.
        val adapter = ReminderAdapter(
            reminders = reminders.toList(),
            currentTimestamp = currentTimestamp,
            activeDrawable = activeDrawable,
            disabledDrawable = disabledDrawable,
            onClick = { reminderWithData ->
                val intent = this.buildConversationIntent(reminderWithData.reminderEntity)
                this.startActivity(intent)
            },
            onDelete = { reminder ->
                viewModel.remindersDao.deleteReminder(reminder.reminderEntity.reminderDate)
            },
            onRemoved = { itemsNumber ->
                if (itemsNumber == 0) {
                    // Removing the last row closes the screen.
                    finish()
                }
            }
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    companion object
}
