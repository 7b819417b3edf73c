/*
 * Injects six collaborators into a NavigationViewModel once it exists: calls, local configuration,
 * numbers, preferences, remote configuration and user data. Every method assigns one field of the
 * given instance and nothing else, so no call depends on another and their order is free.
 */
package pl.galsadex.watch.presentation.activity.navigation;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.data.calls.CallRepository;
import pl.galsadex.watch.number.NumberRepository;
import pl.galsadex.watch.user.UserRepository;
import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

public final class NavigationViewModelInjector {
  /**
   * The CallRepository goes into the field named callRepository.
   */
  public static void injectCallRepository(NavigationViewModel instance, CallRepository callRepository) {
    instance.callRepository = callRepository;
  }

  public static void injectLocalConfigurationRepository(
      NavigationViewModel instance, LocalConfigRepository localConfigurationRepository) {
    instance.localConfigurationRepository = localConfigurationRepository;
  }

  /**
   * Accepts the NumberRepository type, whereas ReminderViewModel in the same package is given
   * NumberRepositoryImpl.
   */
  public static void injectNumbersRepository(NavigationViewModel instance, NumberRepository numbersRepository) {
    instance.numbersRepository = numbersRepository;
  }

  public static void injectPreferencesManager(NavigationViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectRemoteConfigurationRepository(
      NavigationViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  /**
   * The field is written without a check, so a null argument leaves userRepository null.
   */
  public static void injectUserRepository(NavigationViewModel instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
