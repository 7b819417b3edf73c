package pl.galsadex.watch.service.feature.settings.remote;

import pl.galsadex.watch.data.local.database.dao.RemoteConfigDao;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;

/**
 * Assigns the DAO directly to the field. Null is not rejected, and a later call overwrites it.
 */
public final class RemoteConfigRepositoryInjector {
    public static void injectRemoteConfigurationDao(RemoteConfigRepository aTarget,
            RemoteConfigDao t) {
        aTarget.remoteConfigurationDao = t;
    }
}
