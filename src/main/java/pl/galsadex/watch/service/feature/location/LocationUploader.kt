package pl.galsadex.watch.service.feature.location

import javax.inject.Inject
import pl.galsadex.watch.data.local.database.GalsadexDatabase

/**
 * The field LocationUploaderInjector sets.
 */
class LocationUploader {
    @Inject
    lateinit var database: GalsadexDatabase
}
