/*
 * Fills eight dependencies of a CallDetailsViewModel after construction: block list, call-registry
 * cache, calls, purpose, numbers, preferences, remote configuration and user. Each method writes
 * only one field of the instance it receives, so the calls are independent and their order does
 * not matter. None of these values is present while the view model's constructor runs.
 */
package pl.galsadex.watch.presentation.activity.calldetails;

import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao;
import pl.galsadex.watch.data.blacklist.BlackListRepository;
import pl.galsadex.watch.data.calls.CallRepositoryImpl;
import pl.galsadex.watch.number.NumberRepository;
import pl.galsadex.watch.user.UserRepository;
import pl.galsadex.watch.utils.preferences.SharedPrefsStore;

/**
 * Field setters for CallDetailsViewModel, each named for the field it writes. Each
 * call overwrites the field and stores null unchecked.
 */
public final class CallDetailsInjector {
  public static void injectBlackListRepository(CallDetailsViewModel instance, BlackListRepository blackListRepository) {
    instance.blackListRepository = blackListRepository;
  }

  public static void injectCallRegistryCacheDao(CallDetailsViewModel instance, CallRegistryCacheDao callRegistryCacheDao) {
    instance.callRegistryCacheDao = callRegistryCacheDao;
  }

  /**
   * Takes the concrete CallRepositoryImpl rather than the CallRepository type that
   * NavigationViewModel and CallNoteViewModel receive. Only that class or its subclasses can be
   * passed.
   */
  public static void injectCallRepository(CallDetailsViewModel instance, CallRepositoryImpl callRepository) {
    instance.callRepository = callRepository;
  }

  /**
   * The method and field say Repository while the parameter type is ConversationPurposeManager.
   * The field's declared type must accept a ConversationPurposeManager.
   */
  public static void injectConversationPurposeRepository(
      CallDetailsViewModel instance, ConversationPurposeManager conversationPurposeRepository) {
    instance.conversationPurposeRepository = conversationPurposeRepository;
  }

  public static void injectNumbersRepository(CallDetailsViewModel instance, NumberRepository numbersRepository) {
    instance.numbersRepository = numbersRepository;
  }

  public static void injectPreferencesManager(CallDetailsViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectRemoteConfigurationRepository(
      CallDetailsViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  /**
   * A second call with a different UserRepository replaces the first one the view model held, with
   * no check or notice.
   */
  public static void injectUserRepository(CallDetailsViewModel instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
