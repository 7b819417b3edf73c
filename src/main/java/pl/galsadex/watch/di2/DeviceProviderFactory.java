package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.calls.sync2.ConversationMapper;
import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * Builds a ConversationMapper via provideConversationMapper from the SharedPrefsStore its
 * provider returns; the store is requested on every get().
 */
public final class DeviceProviderFactory implements Provider<ConversationMapper> {
    private final AppModule module;
    private final Provider<SharedPrefsStore> helperProvider;

    public DeviceProviderFactory(AppModule module2, Provider<SharedPrefsStore> provider) {
        this.module = module2;
        this.helperProvider = provider;
    }

    public static DeviceProviderFactory create(AppModule module2, Provider<SharedPrefsStore> provider) {
        return new DeviceProviderFactory(module2, provider);
    }

    public static ConversationMapper get(AppModule module2, Provider<SharedPrefsStore> helperProvider2) {
        return provideDevice(module2, helperProvider2.get());
    }

    /**
     * Null from the module throws NullPointerException instead of being passed on.
     */
    public static ConversationMapper provideDevice(AppModule instance, SharedPrefsStore sharedPrefsStore) {
        return Preconditions.checkNotNull(instance.provideConversationMapper(sharedPrefsStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConversationMapper get() {
        return get(this.module, this.helperProvider);
    }
}
