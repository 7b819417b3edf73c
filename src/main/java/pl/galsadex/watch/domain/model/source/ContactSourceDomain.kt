/*
 * Plain value that pairs a contact source's numeric id with its name.
 */
package pl.galsadex.watch.domain.model.source

data class ContactSourceDomain(
        val id :Int,
        val name: String
)
