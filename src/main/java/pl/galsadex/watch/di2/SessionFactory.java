package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.dao.ConversationCacheDao;
import pl.galsadex.watch.conversation.ConversationCacheRepository;

/**
 * Builds a ConversationCacheRepository from the ConversationCacheDao supplied by its provider; the
 * dao is requested anew on every get().
 */
public final class SessionFactory implements Provider<ConversationCacheRepository> {
    private final AppModule module;
    private final Provider<ConversationCacheDao> userDaoProvider;

    public SessionFactory(AppModule module2, Provider<ConversationCacheDao> provider) {
        this.module = module2;
        this.userDaoProvider = provider;
    }

    public static SessionFactory create(AppModule module2, Provider<ConversationCacheDao> provider) {
        return new SessionFactory(module2, provider);
    }

    /**
     * The dao lookup happens before the module call, so a failing dao provider stops the
     * repository from being built.
     */
    public static ConversationCacheRepository get(AppModule module2, Provider<ConversationCacheDao> userDaoProvider2) {
        return provideSession(module2, userDaoProvider2.get());
    }

    /**
     * Null results throw NullPointerException.
     */
    public static ConversationCacheRepository provideSession(AppModule instance, ConversationCacheDao conversationCacheDao) {
        return Preconditions.checkNotNull(instance.provideConversationCacheRepository(conversationCacheDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationCacheRepository get() {
        return get(this.module, this.userDaoProvider);
    }
}
