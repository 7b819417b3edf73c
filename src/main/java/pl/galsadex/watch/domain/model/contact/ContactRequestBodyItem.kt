/*
 * Groups a contact's email and phone, its owner's phone and its name fields.
 */
package pl.galsadex.watch.domain.model.contact

data class ContactRequestBodyItem(
    var email: String,
    var phoneNumber: String,
    var ownerPhoneNumber: String,
    var fields: Fields

)
