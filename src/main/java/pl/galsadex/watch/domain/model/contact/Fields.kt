/*
 * Holds a first and last name for a contact request item.
 */
package pl.galsadex.watch.domain.model.contact

data class Fields(var firstName: String, var lastName: String)
