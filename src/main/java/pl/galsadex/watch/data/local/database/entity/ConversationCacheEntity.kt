/*
 * Room row caching one conversation, keyed by its start time string, with the phone number and
 * Interlocutor and AdditionalContent objects stored as columns.
 */
package pl.galsadex.watch.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import pl.galsadex.watch.domain.model.v2.conversation.AdditionalContent
import pl.galsadex.watch.domain.model.v2.conversation.Interlocutor

@Entity(tableName = "conversation_cache")
class ConversationCacheEntity constructor(
    @PrimaryKey @ColumnInfo(name = "conversation_started_at") var conversationStartedAt: String = "",
    @ColumnInfo(name = "phone_number") var phoneNumber: String,
    @ColumnInfo(name = "interlocutor") val interlocutor: Interlocutor,
    @ColumnInfo(name = "additional_content") val additionalContent: AdditionalContent
)
