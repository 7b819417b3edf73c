package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.calls.sync2.ConversationUploader;
import pl.galsadex.watch.synchronization.ConversationSynchronizer;

/**
 * Builds a ConversationSynchronizer from a ConversationUploader and a
 * ConversationSynchronizationDao; both are requested anew on each get().
 */
public final class SessionRepositoryFactory implements Provider<ConversationSynchronizer> {
    private final AppModule module;
    private final Provider<ConversationUploader> apiProvider;
    private final Provider<ConversationSynchronizationDao> userDaoProvider;

    public SessionRepositoryFactory(AppModule module2, Provider<ConversationUploader> provider, Provider<ConversationSynchronizationDao> provider2) {
        this.module = module2;
        this.apiProvider = provider;
        this.userDaoProvider = provider2;
    }

    public static SessionRepositoryFactory create(AppModule module2, Provider<ConversationUploader> provider, Provider<ConversationSynchronizationDao> provider2) {
        return new SessionRepositoryFactory(module2, provider, provider2);
    }

    /**
     * The uploader is resolved before the dao, matching the module's parameter order; if the
     * uploader provider throws, the dao provider is never queried.
     */
    public static ConversationSynchronizer get(AppModule module2, Provider<ConversationUploader> apiProvider2, Provider<ConversationSynchronizationDao> userDaoProvider2) {
        return provideSessionRepository(module2, apiProvider2.get(), userDaoProvider2.get());
    }

    /**
     * Null from the module throws NullPointerException.
     */
    public static ConversationSynchronizer provideSessionRepository(AppModule instance, ConversationUploader api, ConversationSynchronizationDao userDao) {
        return Preconditions.checkNotNull(instance.provideConversationSynchronizer(api, userDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationSynchronizer get() {
        return get(this.module, this.apiProvider, this.userDaoProvider);
    }
}
