/*
 * Supplies a FloatingCallDetailsViewModel with four collaborators: a block-list repository, the
 * call repository, preferences and remote configuration. Each static method assigns one field of
 * the instance passed in, so calls can come in any order and a repeated call overwrites.
 */
package pl.galsadex.watch.presentation.activity.floatingcalldetails;

import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.data.blacklist.BlackListRepository;
import pl.galsadex.watch.data.calls.CallRepositoryImpl;
import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

public final class FloatingCallDetailsInjector {
  public static void injectBlackListRepository(
      FloatingCallDetailsViewModel instance, BlackListRepository blackListRepository) {
    instance.blackListRepository = blackListRepository;
  }

  /**
   * Takes the concrete CallRepositoryImpl, as CallDetailsInjector does, so another CallRepository
   * type cannot be passed here.
   */
  public static void injectCallRepository(
      FloatingCallDetailsViewModel instance, CallRepositoryImpl callRepository) {
    instance.callRepository = callRepository;
  }

  public static void injectPreferencesManager(
      FloatingCallDetailsViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectRemoteConfigurationRepository(
      FloatingCallDetailsViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }
}
