/*
 * Copies a preferences store, an ApiService and a UserRepository into fields of an already built
 * LoginViewModel. Each static method writes one field and keeps no state of its own, so the
 * methods may run in any order.
 */
package pl.galsadex.watch.authentication.view;

import pl.galsadex.watch.api.ApiService;
import pl.galsadex.watch.user.UserRepository;
import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

public final class DetailInjector {
  public static void injectPreferencesManager(LoginViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectRemoteRepository(LoginViewModel instance, ApiService remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectUserRepository(LoginViewModel instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
