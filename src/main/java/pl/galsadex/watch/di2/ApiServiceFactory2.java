package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.api.ApiService;
import retrofit2.Retrofit;

/**
 * Holds no ApiService of its own; each get() calls the module again with a fresh Retrofit lookup.
 */
public final class ApiServiceFactory2 implements Provider<ApiService> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory2(NetworkModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.retrofitProvider = provider;
    }

    public static ApiServiceFactory2 create(NetworkModule module, Provider<Retrofit> provider) {
        return new ApiServiceFactory2(module, provider);
    }

    public static ApiService get(NetworkModule module, Provider<Retrofit> retrofitProvider2) {
        return provideApiService(module, retrofitProvider2.get());
    }

    /**
     * A null from the module becomes a NullPointerException carrying this message, never a null
     * result.
     */
    public static ApiService provideApiService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApiService get() {
        return get(this.module, this.retrofitProvider);
    }
}
