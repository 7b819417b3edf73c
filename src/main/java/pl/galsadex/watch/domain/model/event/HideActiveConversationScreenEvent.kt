/*
 * Carries no data, so receivers can tell it apart only by its class.
 */
package pl.galsadex.watch.domain.model.event

class HideActiveConversationScreenEvent {
}
