package pl.galsadex.watch.di2;

import c.b.a.e_2;
import h.z;

import pl.galsadex.watch.settings.remote.RemoteConfigRepository;

/**
 * Supplies a z from module.provideOkHttpClient. configProvider yields the e_2 value and
 * interceptorProvider a RemoteConfigRepository.
 */
public final class RetrofitClientFactory implements g.a.a<z> {
  private final NetworkModule module;

  private final g.a.a<e_2> configProvider;

  private final g.a.a<RemoteConfigRepository> interceptorProvider;

  public RetrofitClientFactory(NetworkModule module, g.a.a<e_2> configProvider,
      g.a.a<RemoteConfigRepository> interceptorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public z get() {
    return provideProxy(module, configProvider, interceptorProvider);
  }

  public static RetrofitClientFactory create(NetworkModule module,
      g.a.a<e_2> configProvider,
      g.a.a<RemoteConfigRepository> interceptorProvider) {
    return new RetrofitClientFactory(module, configProvider, interceptorProvider);
  }

  public static z provideProxy(NetworkModule module,
      g.a.a<e_2> configProvider,
      g.a.a<RemoteConfigRepository> interceptorProvider) {
    // Arguments are evaluated left to right, so the e_2 value is fetched before the
    // RemoteConfigRepository on every get().
    return provideInstance(module, configProvider.get(), interceptorProvider.get());
  }

  public static z provideInstance(NetworkModule module, e_2 config,
      RemoteConfigRepository interceptor) {
    return d.a.b_2.b(module.provideOkHttpClient(config, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
