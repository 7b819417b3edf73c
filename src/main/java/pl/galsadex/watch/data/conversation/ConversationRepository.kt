package pl.galsadex.watch.data.conversation

import pl.galsadex.watch.domain.model.v2.conversation.ConversationData

interface ConversationRepository {

    /**
     * The implementation throws NullCursorException when the call log query yields no cursor.
     */
    suspend fun getConversationData(): ConversationData

}
