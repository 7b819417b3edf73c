/*
 * Provides SharedPreferences for dependency injection by passing the Context from contextProvider
 * to PreferencesModule.providePreferences.
 */
package pl.galsadex.watch.di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements javax.inject.Provider<SharedPreferences> {
  private final PreferencesModule module;

  /**
   * Asked for a Context on every get(), before the module runs.
   */
  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(PreferencesModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideProxy(module, contextProvider);
  }

  public static SharedPreferencesFactory create(PreferencesModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideProxy(PreferencesModule module,
      javax.inject.Provider<Context> contextProvider) {
    return provideInstance(module, contextProvider.get());
  }

  public static SharedPreferences provideInstance(PreferencesModule module, Context context) {
    // A null SharedPreferences from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
