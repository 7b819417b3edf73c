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
    fun saveWhatsAppConversation(whatsAppConversation: WhatsAppConversationEntity?)

    /**
     * A null number compares as "= NULL", which never matches, so the count is 0.
     */
    @Query("SELECT count(*) FROM whatsAppConversation WHERE number = :number")
    fun countWhatsAppConversations(number: String?): Int
}
