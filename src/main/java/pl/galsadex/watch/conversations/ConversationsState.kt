/*
 * Defines the two screen states of the conversations view: Idle and Loaded.
 */
package pl.galsadex.watch.conversations

sealed class ConversationsState {
    object Idle : ConversationsState()
    object Loaded : ConversationsState()
}
