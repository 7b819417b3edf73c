/*
 * Produces a SharedPrefsStore for dependency injection by passing the SharedPreferences from
 * preferencesProvider to PreferencesModule.providePreferencesManager. get() forwards to
 * provideProxy, which resolves the provider, and then to provideInstance, which calls the module.
 */
package pl.galsadex.watch.di2;

import android.content.SharedPreferences;

import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

public final class PreferencesStoreFactory implements javax.inject.Provider<SharedPrefsStore> {
  private final PreferencesModule module;

  /**
   * Asked for a SharedPreferences on every get(); nothing is kept between calls.
   */
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public PreferencesStoreFactory(PreferencesModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPrefsStore get() {
    return provideProxy(module, preferencesProvider);
  }

  public static PreferencesStoreFactory create(PreferencesModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesStoreFactory(module, preferencesProvider);
  }

  public static SharedPrefsStore provideProxy(PreferencesModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return provideInstance(module, preferencesProvider.get());
  }

  public static SharedPrefsStore provideInstance(PreferencesModule module,
      SharedPreferences preferences) {
    // A null store from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.providePreferencesManager(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
