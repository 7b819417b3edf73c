package pl.galsadex.watch.di2;

import c.b.a.e_2;

/**
 * Supplies the e_2 value built by module.provideLoggingInterceptor(). get() takes no dependencies
 * and only forwards to the module.
 */
public final class ApiConfigFactory implements g.a.a<e_2> {
  private final NetworkModule module;

  public ApiConfigFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public e_2 get() {
    return provideProxy(module);
  }

  public static ApiConfigFactory create(NetworkModule module) {
    return new ApiConfigFactory(module);
  }

  public static e_2 provideProxy(NetworkModule module) {
    return provideInstance(module);
  }

  public static e_2 provideInstance(NetworkModule module) {
    return d.a.b_2.b(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
