package pl.galsadex.watch.presentation.activity.contactchooser;

import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * The preferences store goes into the field named appComponent.
 */
public final class ContactChooserInjector {
  public static void setContactSource(
      ContactChooserViewModel instance, SharedPrefsStore appComponent) {
    instance.appComponent = appComponent;
  }
}
