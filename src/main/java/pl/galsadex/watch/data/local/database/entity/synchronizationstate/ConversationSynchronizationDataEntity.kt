/*
 * Holds a conversation's start time, phone number and synchronization state as mutable fields,
 * along with its parsed call log. The companion build copies the first three from a Conversation
 * and attaches the given call log.
 */
package pl.galsadex.watch.data.local.database.entity.synchronizationstate

import pl.galsadex.watch.domain.model.sendreport.ParsedCallLog
import pl.galsadex.watch.domain.model.v2.conversation.Conversation

class ConversationSynchronizationDataEntity(
    var conversationStartedAt: String = "",
    var phoneNumber: String,
    var synchronizationState: SynchronizationState,
    var callLog: ParsedCallLog
) {

    companion object {
        fun build(conversation: Conversation, callLog: ParsedCallLog): ConversationSynchronizationDataEntity {
            return ConversationSynchronizationDataEntity(
                conversation.conversationStartedAt,
                conversation.phoneNumber,
                conversation.synchronizationState,
                callLog
            )
        }
    }
}
