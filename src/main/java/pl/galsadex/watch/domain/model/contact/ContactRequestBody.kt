package pl.galsadex.watch.domain.model.contact

/**
 * The list is only a constructor parameter and is not stored as a property.
 */
class ContactRequestBody(list: List<BodyItem>)
