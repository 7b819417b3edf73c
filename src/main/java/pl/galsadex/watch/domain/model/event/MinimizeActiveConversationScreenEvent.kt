/*
 * Has no body or fields, so its type is its whole content.
 */
package pl.galsadex.watch.domain.model.event

class MinimizeActiveConversationScreenEvent
