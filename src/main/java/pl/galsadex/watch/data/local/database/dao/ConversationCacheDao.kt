/*
 * Keeps conversation cache rows that are looked up and deleted by start time and phone number
 * together. Inserts replace a row with the same primary key.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import pl.galsadex.watch.data.local.database.entity.ConversationCacheEntity

@Dao
interface ConversationCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversationCache(conversationCache: ConversationCacheEntity)

    /**
     * Both values must match. A null argument makes its comparison never true in SQL, so nothing
     * is deleted.
     */
    @Query("DELETE FROM conversationCache WHERE conversationStartedAt = :conversationStartedAt AND phoneNumber = :phoneNumber")
    fun deleteConversationCache(conversationStartedAt: String?, phoneNumber: String?)

    @Transaction
    @Query("SELECT * FROM conversationCache WHERE conversationStartedAt = :conversationStartedAt AND phoneNumber = :phoneNumber LIMIT 1")
    fun findConversationCache(conversationStartedAt: String, phoneNumber: String): ConversationCacheEntity?
}
