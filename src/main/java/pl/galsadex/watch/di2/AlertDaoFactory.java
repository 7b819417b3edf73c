package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao;

/**
 * Supplies BlockedPhoneDao through the module's provideBlockedPhoneDao, fetching GalsadexDatabase from
 * its provider each time get() is called.
 */
public final class AlertDaoFactory implements Provider<BlockedPhoneDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public AlertDaoFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static AlertDaoFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new AlertDaoFactory(module2, provider);
    }

    public static BlockedPhoneDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideAlertDao(module2, databaseProvider2.get());
    }

    /**
     * Throws NullPointerException with the message below instead of returning a null dao.
     */
    public static BlockedPhoneDao provideAlertDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideBlockedPhoneDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BlockedPhoneDao get() {
        return get(this.module, this.databaseProvider);
    }
}
