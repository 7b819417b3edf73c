/*
 * Gives dependency injection the Gson built by NetworkModule.
 */
package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.gson.Gson;

/**
 * Supplies the Gson value from module.provideGson(); get() only forwards to the module.
 */
public final class GsonFactory implements Provider<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideProxy(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideProxy(NetworkModule module) {
    return provideInstance(module);
  }

  public static Gson provideInstance(NetworkModule module) {
    // If the module returns null, this throws a NullPointerException with this message; otherwise
    // the module's Gson is returned as is.
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
