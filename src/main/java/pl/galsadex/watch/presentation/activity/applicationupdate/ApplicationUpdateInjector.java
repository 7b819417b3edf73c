package pl.galsadex.watch.presentation.activity.applicationupdate;

import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * The preferences store goes into the field named preferencesManager.
 */
public final class ApplicationUpdateInjector {
  public static void injectPreferencesManager(
      ApplicationUpdateViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
