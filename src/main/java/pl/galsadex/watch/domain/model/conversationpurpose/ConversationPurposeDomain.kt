/*
 * Purpose id and name plus a mutable selection flag that starts false.
 */
package pl.galsadex.watch.domain.model.conversationpurpose

class ConversationPurposeDomain(val id: Int, val name: String, var isChecked: Boolean = false) {
}
