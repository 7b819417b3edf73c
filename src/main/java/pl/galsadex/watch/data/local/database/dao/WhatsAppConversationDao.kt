package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.galsadex.watch.data.local.database.entity.WhatsAppConversationEntity

@Dao
interface WhatsAppConversationDao {
    @Query("SELECT * FROM whatsAppConversation")
    fun getWhatsAppConversations(): List<WhatsAppConversationEntity?>

    /**
     * Overwrites a conversation with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWhatsAppConversation(whatsAppConversation: WhatsAppConversationEntity?)

    /**
     * Deletes the conversations started at or before this time and returns how many were removed.
     * A null time compares as "<= NULL", which never matches, so nothing is removed.
     */
    @Query("DELETE FROM whats_app_conversation WHERE conversation_started_at <= :conversationStartedAt")
    fun deleteWhatsAppConversationsStartedUpTo(conversationStartedAt: String?): Int
}
