package pl.galsadex.watch.presentation.activity.applicationupdate;

import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * The preferences store goes into the field named appComponent.
 */
public final class ApplicationUpdateInjector {
  public static void setUpdateHelper(
      ApplicationUpdateViewModel instance, SharedPrefsStore appComponent) {
    instance.appComponent = appComponent;
  }
}
