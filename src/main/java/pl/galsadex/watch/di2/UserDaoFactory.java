package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.LocalConfigDao;

/**
 * Supplies LocalConfigDao through the module's provideLocalConfigDao, with GalsadexDatabase looked up from
 * its provider on each get().
 */
public final class UserDaoFactory implements Provider<LocalConfigDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public UserDaoFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static UserDaoFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new UserDaoFactory(module2, provider);
    }

    public static LocalConfigDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideUserDao(module2, databaseProvider2.get());
    }

    /**
     * A null from the module throws NullPointerException rather than reaching the caller.
     */
    public static LocalConfigDao provideUserDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideLocalConfigDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocalConfigDao get() {
        return get(this.module, this.databaseProvider);
    }
}
