/*
 * Hands dependency injection the Context from AppContextModule, calling provideContext() again on
 * every get().
 */
package pl.galsadex.watch.di2;

import android.content.Context;

public final class ContextFactory implements javax.inject.Provider<Context> {
  private final AppContextModule module;

  public ContextFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideProxy(module);
  }

  public static ContextFactory create(AppContextModule module) {
    return new ContextFactory(module);
  }

  public static Context provideProxy(AppContextModule module) {
    return provideInstance(module);
  }

  public static Context provideInstance(AppContextModule module) {
    // A null Context from the module throws a NullPointerException with this message instead of
    // being returned.
    return dagger.internal.Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
