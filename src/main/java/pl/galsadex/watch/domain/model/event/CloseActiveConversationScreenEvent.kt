/*
 * Event type with no fields, so its class alone identifies it.
 */
package pl.galsadex.watch.domain.model.event

class CloseActiveConversationScreenEvent {
}
