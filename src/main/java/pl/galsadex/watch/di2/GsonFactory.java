package pl.galsadex.watch.di2;

import com.google.gson.f_2;

/**
 * Supplies the f_2 value from module.provideGson(); get() only forwards to the module.
 */
public final class GsonFactory implements g.a.a<f_2> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public f_2 get() {
    return provideProxy(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public static f_2 provideProxy(NetworkModule module) {
    return provideInstance(module);
  }

  public static f_2 provideInstance(NetworkModule module) {
    return d.a.b_2.b(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
