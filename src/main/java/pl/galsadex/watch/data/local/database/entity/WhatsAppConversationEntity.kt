package pl.galsadex.watch.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType

/**
 * Keyed by the start string. Rows built without one all share the empty-string key.
 */
@Entity(tableName = "whats_app_conversation")
class WhatsAppConversationEntity(
    @PrimaryKey
    var conversationStartedAt: String = "",
    var conversationEndedAt: String = "",
    var conversationType: ConversationType,
    var phoneNumber: String
)
