package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import f.a.k_2
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState

@Dao
interface ConversationSynchronizationDao {
    /**
     * Entries with an existing primary key are overwritten with the new data.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveObservedConversations(conversations: List<ConversationSynchronizationDataEntity>)

    /**
     * Returns 0 for a number with no observed conversations.
     */
    @Query("SELECT count(*) FROM observedConversations WHERE phoneNumber = :phoneNumber")
    fun countObservableConversations(phoneNumber: String): Int

    /**
     * LIKE with no wildcard in the value acts as an equality check that ignores ASCII case. It
     * compares against the state as stored in the column.
     */
    @Query("SELECT * FROM observedConversations WHERE synchronizationState LIKE :synchronizationState")
    fun getSynchronizationData(synchronizationState: SynchronizationState): List<ConversationSynchronizationDataEntity>

    /**
     * Overload chosen by arguments: both the number and the conversation id must match exactly.
     * Returns null otherwise.
     */
    @Query("SELECT * FROM observedConversations WHERE phoneNumber = :phoneNumber AND conversationId = :id LIMIT 1")
    fun getSynchronizationData(phoneNumber: String, id: String): ConversationSynchronizationDataEntity?

    @Query("SELECT * FROM observedConversations WHERE synchronizationState LIKE :synchronizationState")
    fun observeSynchronizationData(
        synchronizationState: SynchronizationState
    ): k_2<List<ConversationSynchronizationDataEntity>>

    /**
     * Matches by primary key. If no row has that key, nothing is written and no row is added.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateObservableConversation(conversation: ConversationSynchronizationDataEntity)
}
