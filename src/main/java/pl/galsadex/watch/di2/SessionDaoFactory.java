package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.ConversationPurposeDao;

/**
 * Supplies ConversationPurposeDao through the module's provideConversationPurposeDao, with GalsadexDatabase
 * looked up from its provider on each get().
 */
public final class SessionDaoFactory implements Provider<ConversationPurposeDao> {
    private final DatabaseModule module;
    private final Provider<GalsadexDatabase> databaseProvider;

    public SessionDaoFactory(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static SessionDaoFactory create(DatabaseModule module2, Provider<GalsadexDatabase> provider) {
        return new SessionDaoFactory(module2, provider);
    }

    public static ConversationPurposeDao get(DatabaseModule module2, Provider<GalsadexDatabase> databaseProvider2) {
        return provideSessionDao(module2, databaseProvider2.get());
    }

    /**
     * A null dao throws NullPointerException with this message.
     */
    public static ConversationPurposeDao provideSessionDao(DatabaseModule instance, GalsadexDatabase galsadexDatabase) {
        return Preconditions.checkNotNull(instance.provideConversationPurposeDao(galsadexDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationPurposeDao get() {
        return get(this.module, this.databaseProvider);
    }
}
