/*
 * Sets the preferences store on an existing TutorialViewModel. The value, null included, replaces
 * whatever the field held.
 */
package pl.galsadex.watch.presentation.activity.intro;

import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

public final class IntroInjector {
  public static void injectPreferencesManager(
      TutorialViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
