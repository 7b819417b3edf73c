/*
 * Holds nullable contact fields; only companyName cannot be reassigned after construction.
 */
package pl.galsadex.watch.domain.model.contactdetails

class ContactDetails(
        var name: String?,
        var email: String?,
        var lastName: String?,
        val companyName: String?
)
