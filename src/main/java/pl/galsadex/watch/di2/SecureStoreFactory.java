package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.conversation.ConversationContactSync;

/**
 * Takes only the module; each get() calls provideConversationContactSync and returns the resulting
 * ConversationContactSync.
 */
public final class SecureStoreFactory implements Provider<ConversationContactSync> {
    private final AppModule module;

    public SecureStoreFactory(AppModule module2) {
        this.module = module2;
    }

    public static SecureStoreFactory create(AppModule module2) {
        return new SecureStoreFactory(module2);
    }

    public static ConversationContactSync get(AppModule module2) {
        return provideSecureStore(module2);
    }

    /**
     * A null result throws NullPointerException.
     */
    public static ConversationContactSync provideSecureStore(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideConversationContactSync(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationContactSync get() {
        return get(this.module);
    }
}
