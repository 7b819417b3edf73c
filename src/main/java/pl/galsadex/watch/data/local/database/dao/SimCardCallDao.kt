package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.galsadex.watch.data.local.database.entity.SimCardCallDataEntity

/**
 * Inserts replace a stored row with the same conversation start.
 */
@Dao
interface SimCardCallDao {

    @Query("SELECT * FROM sim_card_calls WHERE conversation_started_at = :conversationStartedAt LIMIT 1")
    fun findSimCardCall(conversationStartedAt: String): SimCardCallDataEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSimCardCall(call: SimCardCallDataEntity)

    /**
     * Deletes the rows started at or before this time and returns how many were removed.
     */
    @Query("DELETE FROM sim_card_calls WHERE conversation_started_at <= :conversationStartedAt")
    fun deleteSimCardCallsStartedUpTo(conversationStartedAt: String): Int
}
