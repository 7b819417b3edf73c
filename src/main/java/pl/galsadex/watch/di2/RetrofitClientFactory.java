/*
 * Assembles an OkHttpClient for dependency injection from a logging interceptor and a
 * RemoteConfigRepository, each taken from its own provider. get() goes through provideProxy, which
 * resolves both providers, and then provideInstance, which passes them to NetworkModule and checks
 * the result for null.
 */
package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import pl.galsadex.watch.settings.remote.RemoteConfigRepository;

/**
 * Supplies an OkHttpClient from module.provideOkHttpClient. configProvider yields the HttpLoggingInterceptor value and
 * interceptorProvider a RemoteConfigRepository.
 */
public final class RetrofitClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Yields the HttpLoggingInterceptor passed as the first argument to provideOkHttpClient.
   */
  private final Provider<HttpLoggingInterceptor> configProvider;

  /**
   * Yields the RemoteConfigRepository passed as the second argument.
   */
  private final Provider<RemoteConfigRepository> interceptorProvider;

  public RetrofitClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> configProvider,
      Provider<RemoteConfigRepository> interceptorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideProxy(module, configProvider, interceptorProvider);
  }

  public static RetrofitClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> configProvider,
      Provider<RemoteConfigRepository> interceptorProvider) {
    // Only wraps the module and the two providers; no dependency is resolved until get() is
    // called.
    return new RetrofitClientFactory(module, configProvider, interceptorProvider);
  }

  public static OkHttpClient provideProxy(NetworkModule module,
      Provider<HttpLoggingInterceptor> configProvider,
      Provider<RemoteConfigRepository> interceptorProvider) {
    // Arguments are evaluated left to right, so the HttpLoggingInterceptor value is fetched before the
    // RemoteConfigRepository on every get().
    return provideInstance(module, configProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClient provideInstance(NetworkModule module, HttpLoggingInterceptor config,
      RemoteConfigRepository interceptor) {
    // A null client from the module throws a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideOkHttpClient(config, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
