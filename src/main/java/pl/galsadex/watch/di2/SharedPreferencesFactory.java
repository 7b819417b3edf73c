package pl.galsadex.watch.di2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Supplies SharedPreferences from module.providePreferences, given the Context that
 * contextProvider returns on each get().
 */
public final class SharedPreferencesFactory implements g.a.a<SharedPreferences> {
  private final PreferencesModule module;

  private final g.a.a<Context> contextProvider;

  public SharedPreferencesFactory(PreferencesModule module, g.a.a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideProxy(module, contextProvider);
  }

  public static SharedPreferencesFactory create(PreferencesModule module,
      g.a.a<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideProxy(PreferencesModule module,
      g.a.a<Context> contextProvider) {
    return provideInstance(module, contextProvider.get());
  }

  public static SharedPreferences provideInstance(PreferencesModule module, Context context) {
    // The message passed with the result states that this module method must not return null.
    return d.a.b_2.b(module.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
