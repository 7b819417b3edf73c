/*
 * Builds a Retrofit for dependency injection by first resolving its three dependencies from their
 * providers and then passing them to NetworkModule.
 */
package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import retrofit2.Retrofit;

/**
 * Supplies a Retrofit from module.provideRetrofit, fed with a Gson, an OkHttpClient and a LocalConfigRepository.
 */
public final class ApiServiceFactory implements Provider<Retrofit> {
  private final NetworkModule module;

  /**
   * Yields the Gson passed as the first argument to provideRetrofit.
   */
  private final Provider<Gson> gsonProvider;

  /**
   * Yields the OkHttpClient passed as the second argument.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Yields the LocalConfigRepository passed as the third argument.
   */
  private final Provider<LocalConfigRepository> interceptorProvider;

  public ApiServiceFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<LocalConfigRepository> interceptorProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public Retrofit get() {
    return provideProxy(module, gsonProvider, clientProvider, interceptorProvider);
  }

  public static ApiServiceFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<LocalConfigRepository> interceptorProvider) {
    return new ApiServiceFactory(module, gsonProvider, clientProvider, interceptorProvider);
  }

  public static Retrofit provideProxy(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<LocalConfigRepository> interceptorProvider) {
    // Each call asks all three providers again, in the order Gson, OkHttpClient,
    // LocalConfigRepository, before the module runs; nothing is cached in this class.
    return provideInstance(module, gsonProvider.get(), clientProvider.get(), interceptorProvider.get());
  }

  public static Retrofit provideInstance(NetworkModule module, Gson gson, OkHttpClient client,
      LocalConfigRepository interceptor) {
    // A null Retrofit from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideRetrofit(gson, client, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
