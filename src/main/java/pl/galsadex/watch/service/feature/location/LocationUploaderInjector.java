package pl.galsadex.watch.service.feature.location;

import pl.galsadex.watch.api.ApiService;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;

/**
 * Stores the database in the field exactly as given; null is not rejected.
 */
public final class LocationUploaderInjector {
    public static void injectDatabase(LocationUploader aTarget, GalsadexDatabase t) {
        aTarget.database = t;
    }

    public static void injectApiService(LocationUploader aTarget, ApiService t) {
        aTarget.apiService = t;
    }
}
