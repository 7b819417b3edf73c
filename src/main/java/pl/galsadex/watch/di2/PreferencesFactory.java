package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;

/**
 * Depends on the module alone; every get() calls provideConversationPurposeManager and hands back whatever
 * ConversationPurposeManager it returns.
 */
public final class PreferencesFactory implements Provider<ConversationPurposeManager> {
    private final AppModule module;

    public PreferencesFactory(AppModule module2) {
        this.module = module2;
    }

    public static PreferencesFactory create(AppModule module2) {
        return new PreferencesFactory(module2);
    }

    public static ConversationPurposeManager get(AppModule module2) {
        return providePreferences(module2);
    }

    /**
     * A null result throws NullPointerException.
     */
    public static ConversationPurposeManager providePreferences(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideConversationPurposeManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationPurposeManager get() {
        return get(this.module);
    }
}
