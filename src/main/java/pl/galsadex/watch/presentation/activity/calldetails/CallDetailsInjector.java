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
 * Field setters for CallDetailsViewModel, keyed by parameter type rather than method name. Each
 * call overwrites the field and stores null unchecked.
 */
public final class CallDetailsInjector {
  public static void setCall(CallDetailsViewModel instance, BlackListRepository blackListRepository) {
    instance.blackListRepository = blackListRepository;
  }

  /**
   * The registry cache DAO goes into callRegistryCacheDao.
   */
  public static void setContact(CallDetailsViewModel instance, CallRegistryCacheDao callRegistryCacheDao) {
    instance.callRegistryCacheDao = callRegistryCacheDao;
  }

  /**
   * Takes the concrete CallRepositoryImpl, so only that class can be passed here.
   */
  public static void setCallLog(CallDetailsViewModel instance, CallRepositoryImpl callRepository) {
    instance.callRepository = callRepository;
  }

  /**
   * The purpose manager goes into conversationPurposeRepository.
   */
  public static void setNavigator(
      CallDetailsViewModel instance, ConversationPurposeManager conversationPurposeRepository) {
    instance.conversationPurposeRepository = conversationPurposeRepository;
  }

  public static void setPlayer(CallDetailsViewModel instance, NumberRepository numbersRepository) {
    instance.numbersRepository = numbersRepository;
  }

  /**
   * The preferences store goes into preferencesManager.
   */
  public static void setFormatter(CallDetailsViewModel instance, SharedPrefsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * The remote configuration goes into remoteConfigurationRepository.
   */
  public static void setResources(
      CallDetailsViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  public static void setDialogs(CallDetailsViewModel instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
