package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.CallDao;

/**
 * Hands out the CallDao the module obtains from GalsadexDatabase; the database is fetched from its
 * provider on every get().
 */
public final class DaoFactory implements Provider<CallDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public DaoFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static DaoFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new DaoFactory(module2, provider);
    }

    public static CallDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideDao(module2, databaseProvider2.get());
    }

    /**
     * A null dao from the module throws NullPointerException instead of being returned.
     */
    public static CallDao provideDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideCallDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallDao get() {
        return get(this.module, this.databaseProvider);
    }
}
