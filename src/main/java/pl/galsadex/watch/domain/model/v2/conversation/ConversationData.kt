package pl.galsadex.watch.domain.model.v2.conversation

/**
 * Model holding all conversations and the missed ones.
 */
data class ConversationData(
    val conversations: List<Conversation>,
    val missedConversations: List<Conversation>
)
