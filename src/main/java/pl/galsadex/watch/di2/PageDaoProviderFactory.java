package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.CallRegistryDao;

/**
 * Supplies CallRegistryDao via the module's provideCallRegistryDateDao, with GalsadexDatabase looked
 * up from its provider on every get().
 */
public final class PageDaoProviderFactory implements Provider<CallRegistryDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public PageDaoProviderFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static PageDaoProviderFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new PageDaoProviderFactory(module2, provider);
    }

    public static CallRegistryDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideDao(module2, databaseProvider2.get());
    }

    /**
     * A null dao throws NullPointerException rather than reaching the caller.
     */
    public static CallRegistryDao provideDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideCallRegistryDateDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallRegistryDao get() {
        return get(this.module, this.databaseProvider);
    }
}
