/*
 * A closed set of two SMS directions, incoming and outgoing, so `when` can cover them all.
 */
package pl.galsadex.watch.domain.model.sms

sealed class SmsType {
    object Incoming : SmsType()
    object Outgoing : SmsType()
}
