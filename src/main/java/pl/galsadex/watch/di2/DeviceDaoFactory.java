package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao;

/**
 * Supplies CallRegistryCacheDao built by the module from GalsadexDatabase; the database provider is
 * queried on every get().
 */
public final class DeviceDaoFactory implements Provider<CallRegistryCacheDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public DeviceDaoFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static DeviceDaoFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new DeviceDaoFactory(module2, provider);
    }

    public static CallRegistryCacheDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideDeviceDao(module2, databaseProvider2.get());
    }

    /**
     * A null dao throws NullPointerException with this message rather than being returned.
     */
    public static CallRegistryCacheDao provideDeviceDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideCallRegistryCacheDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallRegistryCacheDao get() {
        return get(this.module, this.databaseProvider);
    }
}
