/*
 * Writes seven collaborators into a ConfigurationViewModel that already exists: a block-list
 * repository, a call registry repository, local and remote configuration, preferences, the
 * ApiService and user data. The methods share no state and each assigns a single field, so they
 * may be called in any order. Repeated calls overwrite the earlier value.
 */
package pl.galsadex.watch.presentation.activity.configuration;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.api.ApiService;
import pl.galsadex.watch.data.blacklist.BlackListRepositoryImpl;
import pl.galsadex.watch.data.callregistry.CallRegistryRepository;
import pl.galsadex.watch.user.UserRepository;
import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

public final class ConfigurationInjector {
  /**
   * Takes BlackListRepositoryImpl, unlike the call-details and floating-call-details setters,
   * which take BlackListRepository. Any object passed here must be of that class or a subclass.
   */
  public static void injectBlackListRepository(
      ConfigurationViewModel instance, BlackListRepositoryImpl blackListRepository) {
    instance.blackListRepository = blackListRepository;
  }

  /**
   * A CallRegistryRepository goes into callRegistryDateRepository, the same pairing of field name
   * and type that SyncInjector uses.
   */
  public static void injectCallRegistryDateRepository(
      ConfigurationViewModel instance, CallRegistryRepository callRegistryDateRepository) {
    instance.callRegistryDateRepository = callRegistryDateRepository;
  }

  public static void injectLocalConfigurationRepository(
      ConfigurationViewModel instance, LocalConfigRepository localConfigurationRepository) {
    instance.localConfigurationRepository = localConfigurationRepository;
  }

  public static void injectPreferencesManager(
      ConfigurationViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectRemoteConfigurationRepository(
      ConfigurationViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  /**
   * The ApiService is stored under remoteRepository, and a null argument is assigned as is.
   */
  public static void injectRemoteRepository(ConfigurationViewModel instance, ApiService remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectUserRepository(ConfigurationViewModel instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
