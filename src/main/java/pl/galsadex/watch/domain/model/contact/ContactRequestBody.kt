package pl.galsadex.watch.domain.model.contact

/**
 * The list is stored as a property.
 */
class ContactRequestBody(val list: List<BodyItem>)
