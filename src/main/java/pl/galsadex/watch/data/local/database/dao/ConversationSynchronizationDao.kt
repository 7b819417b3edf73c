package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState

@Dao
interface ConversationSynchronizationDao {
    /**
     * Entries with an existing primary key are overwritten with the new data.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversationSynchronizationData(conversations: List<ConversationSynchronizationDataEntity>)

    /**
     * Deletes the entries of conversations started at or before this time and returns how many
     * were removed.
     */
    @Query("DELETE FROM conversation_synchronization_data WHERE conversation_started_at <= :conversationStartedAt")
    fun deleteConversationSynchronizationDataStartedUpTo(conversationStartedAt: String): Int

    /**
     * LIKE with no wildcard in the value acts as an equality check that ignores ASCII case. It
     * compares against the state as stored in the column.
     */
    @Query("SELECT * FROM conversation_synchronization_data WHERE synchronization_state LIKE :synchronizationState")
    fun getConversationSynchronizationData(synchronizationState: SynchronizationState): List<ConversationSynchronizationDataEntity>

    /**
     * Both the start time and the number must match exactly. Returns null otherwise.
     */
    @Query("SELECT * FROM conversation_synchronization_data WHERE conversation_started_at = :conversationStartedAt AND phone_number = :phoneNumber LIMIT 1")
    fun findConversationSynchronizationData(conversationStartedAt: String, phoneNumber: String): ConversationSynchronizationDataEntity?

    @Query("SELECT * FROM conversation_synchronization_data WHERE synchronization_state LIKE :synchronizationState")
    fun observeConversationSynchronizationData(
        synchronizationState: SynchronizationState
    ): Flowable<MutableList<ConversationSynchronizationDataEntity>>

    /**
     * Writes one entry, replacing a stored entry with the same start time; an entry not stored
     * yet is added, so marking a conversation as synchronized holds whether or not it was queued.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateConversationSynchronizationData(conversation: ConversationSynchronizationDataEntity)
}
