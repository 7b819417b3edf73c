/*
 * Caches conversation purposes: the full list can be read, replaced row by row on insert, cleared,
 * or searched by purpose_id.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity

@Dao
interface ConversationPurposeDao {
    @Query("SELECT * FROM conversationPurpose")
    fun getConversationPurposes(): List<ConversationPurposeEntity>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversationPurposes(conversationPurpose: List<ConversationPurposeEntity>)

    @Query("DELETE FROM conversationPurpose")
    fun deleteConversationPurposes()

    /**
     * A null purposeId compares as = NULL, which matches no row, so the result is null.
     */
    @Transaction
    @Query("SELECT * FROM conversationPurpose WHERE purpose_id = :purposeId LIMIT 1")
    fun findConversationPurpose(purposeId: Int?): ConversationPurposeEntity?
}
