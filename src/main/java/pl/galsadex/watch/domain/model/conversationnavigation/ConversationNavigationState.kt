/*
 * Three singleton states, so an exhaustive when over them needs no else branch.
 */
package pl.galsadex.watch.domain.model.conversationnavigation

sealed class ConversationNavigationState {
    object Save : ConversationNavigationState()
    object DoNotRegisterOnce : ConversationNavigationState()
    object NeverRegister : ConversationNavigationState()
}
