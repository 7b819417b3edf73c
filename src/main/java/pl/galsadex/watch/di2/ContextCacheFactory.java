package pl.galsadex.watch.di2;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.calllog.CallLogDataSource;

/**
 * Builds a CallLogDataSource from an Android Context through provideCallLogDataSource;
 * the Context is requested from its provider on each get().
 */
public final class ContextCacheFactory implements Provider<CallLogDataSource> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ContextCacheFactory(AppModule module2, Provider<Context> provider) {
        this.module = module2;
        this.contextProvider = provider;
    }

    public static ContextCacheFactory create(AppModule module2, Provider<Context> provider) {
        return new ContextCacheFactory(module2, provider);
    }

    public static CallLogDataSource get(AppModule module2, Provider<Context> contextProvider2) {
        return provideContextCache(module2, contextProvider2.get());
    }

    /**
     * A null result throws NullPointerException with this message.
     */
    public static CallLogDataSource provideContextCache(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideCallLogDataSource(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallLogDataSource get() {
        return get(this.module, this.contextProvider);
    }
}
