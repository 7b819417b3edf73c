package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.calllog2.CallLogReader;

/**
 * Needs only the module; each get() calls provideCallLogReader again and returns its CallLogReader.
 */
public final class TokenStoreFactory implements Provider<CallLogReader> {
    private final AppModule module;

    public TokenStoreFactory(AppModule module2) {
        this.module = module2;
    }

    public static TokenStoreFactory create(AppModule module2) {
        return new TokenStoreFactory(module2);
    }

    public static CallLogReader get(AppModule module2) {
        return provideTokenStore(module2);
    }

    /**
     * A null result throws NullPointerException.
     */
    public static CallLogReader provideTokenStore(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideCallLogReader(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallLogReader get() {
        return get(this.module);
    }
}
