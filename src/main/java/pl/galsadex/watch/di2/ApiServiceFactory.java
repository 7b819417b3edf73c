package pl.galsadex.watch.di2;

import com.google.gson.f_2;

import h.z;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import retrofit2.t;

/**
 * Supplies a t from module.provideRetrofit, fed with an f_2, a z and a LocalConfigRepository.
 */
public final class ApiServiceFactory implements g.a.a<t> {
  private final NetworkModule module;

  private final g.a.a<f_2> gsonProvider;

  private final g.a.a<z> clientProvider;

  private final g.a.a<LocalConfigRepository> interceptorProvider;

  public ApiServiceFactory(NetworkModule module, g.a.a<f_2> gsonProvider,
      g.a.a<z> clientProvider, g.a.a<LocalConfigRepository> interceptorProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public t get() {
    return provideProxy(module, gsonProvider, clientProvider, interceptorProvider);
  }

  public static ApiServiceFactory create(NetworkModule module, g.a.a<f_2> gsonProvider,
      g.a.a<z> clientProvider, g.a.a<LocalConfigRepository> interceptorProvider) {
    return new ApiServiceFactory(module, gsonProvider, clientProvider, interceptorProvider);
  }

  public static t provideProxy(NetworkModule module,
      g.a.a<f_2> gsonProvider, g.a.a<z> clientProvider,
      g.a.a<LocalConfigRepository> interceptorProvider) {
    // The providers are queried left to right on every get(): gson first, then client, then
    // interceptor.
    return provideInstance(module, gsonProvider.get(), clientProvider.get(), interceptorProvider.get());
  }

  public static t provideInstance(NetworkModule module, f_2 gson, z client,
      LocalConfigRepository interceptor) {
    return d.a.b_2.b(module.provideRetrofit(gson, client, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
