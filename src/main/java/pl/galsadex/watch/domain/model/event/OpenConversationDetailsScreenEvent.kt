/*
 * Event carrying the call start time as text, with data-class value equality.
 */
package pl.galsadex.watch.domain.model.event

data class OpenConversationDetailsScreenEvent(val callStartedAt: String)
