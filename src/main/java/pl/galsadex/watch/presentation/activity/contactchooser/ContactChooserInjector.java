package pl.galsadex.watch.presentation.activity.contactchooser;

import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * The preferences store goes into the field named preferencesManager.
 */
public final class ContactChooserInjector {
  public static void injectPreferencesManager(
      ContactChooserViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
