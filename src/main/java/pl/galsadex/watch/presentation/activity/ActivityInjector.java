package pl.galsadex.watch.presentation.activity;

import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * Sets the preferences store on any BaseThemedActivity, replacing the previous value.
 */
public final class ActivityInjector {
  public static void injectPreferencesManager(
      BaseThemedActivity instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
