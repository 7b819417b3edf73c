package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.ReminderEntity

@Dao
interface ReminderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReminder(reminderEntity: ReminderEntity)

    /**
     * Only reminders whose displayed flag equals the argument are returned.
     */
    @Query("SELECT * FROM reminders WHERE displayed = :displayed")
    fun observeReminders(displayed: Boolean): Flowable<List<ReminderEntity>>

    /**
     * LIMIT 1, so the list holds at most one reminder.
     */
    @Query("SELECT * FROM reminders WHERE displayed = :displayed LIMIT 1")
    fun getReminders(displayed: Boolean): List<ReminderEntity>?

    @Query("SELECT * FROM reminders WHERE conversation_started_at = :conversationStartedAt LIMIT 1")
    fun getRemindersForConversation(conversationStartedAt: String): List<ReminderEntity>?

    @Query("DELETE FROM reminders WHERE reminder_date = :reminderDate")
    fun deleteReminder(reminderDate: Long)

    /**
     * A null time matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM reminders WHERE conversation_started_at <= :conversationStartedAt")
    fun deleteRemindersStartedUpTo(conversationStartedAt: String?)

    /**
     * Changes no rows when the reminder date is unknown.
     */
    @Query("UPDATE reminders SET displayed = :displayed WHERE reminder_date = :reminderDate")
    fun updateReminderStatus(displayed: Boolean, reminderDate: Long)
}
