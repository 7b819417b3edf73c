package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao;

/**
 * Supplies ConversationCacheDao built by the module from GalsadexDatabase; the database provider is
 * queried on every get(), and nothing is kept here.
 */
public final class AlertDaoProviderFactory implements Provider<ConversationCacheDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public AlertDaoProviderFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static AlertDaoProviderFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new AlertDaoProviderFactory(module2, provider);
    }

    public static ConversationCacheDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideAlertDao(module2, databaseProvider2.get());
    }

    /**
     * Throws NullPointerException with the message below when the module returns null.
     */
    public static ConversationCacheDao provideAlertDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideConversationCacheDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationCacheDao get() {
        return get(this.module, this.databaseProvider);
    }
}
