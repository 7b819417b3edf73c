/*
 * An empty class with no properties, so it carries no data.
 */
package pl.galsadex.watch.domain.model.eventconfiguration

class EventConfiguration
