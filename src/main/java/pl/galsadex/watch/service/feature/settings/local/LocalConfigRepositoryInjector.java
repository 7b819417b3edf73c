package pl.galsadex.watch.service.feature.settings.local;

import pl.galsadex.watch.data.local.database.dao.LocalConfigDao;
import pl.galsadex.watch.data.local.database.dao.SimCardDao;
import pl.galsadex.watch.data.local.database.dao.UserDao;
import pl.galsadex.watch.settings.local.LocalConfigRepository;

/**
 * Each setter writes straight into a repository field without checks. A null argument is stored as
 * is, and a later call replaces the earlier value.
 */
public final class LocalConfigRepositoryInjector {
    public static void injectLocalConfigDao(LocalConfigRepository aTarget,
            LocalConfigDao t) {
        aTarget.localConfigDao = t;
    }

    public static void injectSimCardDao(LocalConfigRepository aTarget, SimCardDao t) {
        aTarget.simCardDao = t;
    }

    public static void injectUserDao(LocalConfigRepository aTarget, UserDao t) {
        aTarget.userDao = t;
    }
}
