/*
 * Field-less event type, so it is identified only by its class.
 */
package pl.galsadex.watch.domain.model.event

class ShowActiveConversationScreenEvent
