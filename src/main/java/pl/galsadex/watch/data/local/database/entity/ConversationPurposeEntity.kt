/*
 * Room row for a conversation purpose with an id and a name; build turns domain Purpose objects
 * into entities in the same order, and isChecked exists only in memory.
 */
package pl.galsadex.watch.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import pl.galsadex.watch.domain.model.dictionaries.Purpose

@Entity(tableName = "conversation_purpose")
class ConversationPurposeEntity constructor(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "name") var name: String
) {

    /**
     * Ignored by Room, so every entity loaded from the table or created by build starts unchecked.
     */
    @Ignore
    var isChecked: Boolean = false

    companion object {
        /**
         * Copies only id and name from each Purpose; an empty input list gives an empty result.
         */
        fun build(purposes: List<Purpose>): List<ConversationPurposeEntity> {
            val conversationPurpose = mutableListOf<ConversationPurposeEntity>()
            purposes.forEach {
                conversationPurpose.add(
                    ConversationPurposeEntity(
                        id = it.id,
                        name = it.name
                    )
                )
            }

            return conversationPurpose
        }
    }
}
