/*
 * Pairs a name with a phone number as plain mutable strings.
 */
package pl.galsadex.watch.domain.model.contact

data class BodyItem(var name: String, var phoneNumber: String)
