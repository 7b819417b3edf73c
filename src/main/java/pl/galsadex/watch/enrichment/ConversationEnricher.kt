/*
 * Contract for steps that add details to a conversation and return it.
 */
package pl.galsadex.watch.enrichment

import pl.galsadex.watch.domain.model.v2.conversation.Conversation

interface ConversationEnricher {

    fun enrich(conversation: Conversation): Conversation
}
