package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;

/**
 * Supplies ConversationSynchronizationDao built by the module from GalsadexDatabase; the database
 * provider is asked again on every get(), and nothing is cached here.
 */
public final class UserDaoProviderFactory implements Provider<ConversationSynchronizationDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public UserDaoProviderFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static UserDaoProviderFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new UserDaoProviderFactory(module2, provider);
    }

    public static ConversationSynchronizationDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideUserDao(module2, databaseProvider2.get());
    }

    /**
     * A null dao throws NullPointerException with the message below instead of being returned.
     */
    public static ConversationSynchronizationDao provideUserDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideConversationSynchronizationDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationSynchronizationDao get() {
        return get(this.module, this.databaseProvider);
    }
}
