package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.ApiContactDao;

/**
 * Supplies ApiContactDao via the module's provideContactDao, looking up GalsadexDatabase from its
 * provider on each get().
 */
public final class PageDaoFactory implements Provider<ApiContactDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public PageDaoFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static PageDaoFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new PageDaoFactory(module2, provider);
    }

    public static ApiContactDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return providePageDao(module2, databaseProvider2.get());
    }

    /**
     * Never returns null: a null from the module throws NullPointerException with the message
     * below.
     */
    public static ApiContactDao providePageDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideContactDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApiContactDao get() {
        return get(this.module, this.databaseProvider);
    }
}
