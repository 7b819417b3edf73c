/*
 * Pairs a contact registration state with an optional conversation, both read-only.
 */
package pl.galsadex.watch.domain.model.v2.conversation

class CombinedConversationState(
  val isContactRegisteredState: IsContactRegisteredState,
  val conversation: Conversation?
)
