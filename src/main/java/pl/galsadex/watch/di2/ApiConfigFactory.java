/*
 * Lets dependency injection get the HTTP logging interceptor from NetworkModule whenever it is
 * asked for.
 */
package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies the HttpLoggingInterceptor value built by module.provideLoggingInterceptor(). get() takes no dependencies
 * and only forwards to the module.
 */
public final class ApiConfigFactory implements Provider<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public ApiConfigFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideProxy(module);
  }

  public static ApiConfigFactory create(NetworkModule module) {
    return new ApiConfigFactory(module);
  }

  public static HttpLoggingInterceptor provideProxy(NetworkModule module) {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(NetworkModule module) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNull(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
