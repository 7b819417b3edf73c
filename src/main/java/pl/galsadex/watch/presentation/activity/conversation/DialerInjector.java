/*
 * Passes eleven collaborators to a ConversationViewModel after it is constructed: a note-sending
 * use case, a call log reader, and a conversation cache, purpose manager, queue and contact sync.
 * It also passes local and remote configuration, a NumberDao, a ReminderDao and a UserRepository.
 * None of the methods reads another's field, so there is no ordering rule, and the view model sees
 * none of these values while its constructor runs.
 */
package pl.galsadex.watch.presentation.activity.conversation;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.calllog2.CallLogReader;
import pl.galsadex.watch.conversation.ConversationCacheRepository;
import pl.galsadex.watch.conversation.ConversationContactSync;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.usecase.sendreport.SendNoteUseCase;
import pl.galsadex.watch.data.local.database.dao.NumberDao;
import pl.galsadex.watch.data.local.database.dao.ReminderDao;
import pl.galsadex.watch.domain.usecase.conversationqueue.ConversationQueue;
import pl.galsadex.watch.user.UserRepository;

/**
 * Field setters for ConversationViewModel, each named for the field it writes. Each
 * call overwrites one field and stores null unchecked.
 */
public final class DialerInjector {
  /**
   * A SendNoteUseCase lands in the field named addNoteToConversationUseCase, whose declared type
   * must accept a SendNoteUseCase.
   */
  public static void injectAddNoteToConversationUseCase(
      ConversationViewModel instance, SendNoteUseCase addNoteToConversationUseCase) {
    instance.addNoteToConversationUseCase = addNoteToConversationUseCase;
  }

  /**
   * The CallLogReader goes into callLogReader.
   */
  public static void injectCallLogReader(ConversationViewModel instance, CallLogReader callLogReader) {
    instance.callLogReader = callLogReader;
  }

  /**
   * Writes conversationCacheRepository directly from another class, so the field must not be
   * private in ConversationViewModel. This holds for every field set here.
   */
  public static void injectConversationCacheRepository(
      ConversationViewModel instance, ConversationCacheRepository conversationCacheRepository) {
    instance.conversationCacheRepository = conversationCacheRepository;
  }

  /**
   * The ConversationPurposeManager goes into the field named conversationPurposeManager.
   */
  public static void injectConversationPurposeManager(
      ConversationViewModel instance, ConversationPurposeManager conversationPurposeManager) {
    instance.conversationPurposeManager = conversationPurposeManager;
  }

  /**
   * The same ConversationQueue type is also handed to ConversationsViewModel through SyncInjector.
   * Whether both view models get one shared object depends on the caller.
   */
  public static void injectConversationQueue(ConversationViewModel instance, ConversationQueue conversationQueue) {
    instance.conversationQueue = conversationQueue;
  }

  /**
   * The ConversationContactSync goes into conversationContactSync.
   */
  public static void injectConversationContactSync(
      ConversationViewModel instance, ConversationContactSync conversationContactSync) {
    instance.conversationContactSync = conversationContactSync;
  }

  public static void injectLocalConfigurationRepository(
      ConversationViewModel instance, LocalConfigRepository localConfigurationRepository) {
    instance.localConfigurationRepository = localConfigurationRepository;
  }

  /**
   * A NumberDao is stored as numberDetailsDao; the method name follows the field, not the type.
   */
  public static void injectNumberDetailsDao(ConversationViewModel instance, NumberDao numberDetailsDao) {
    instance.numberDetailsDao = numberDetailsDao;
  }

  /**
   * The field here is named remindersDao, while ConversationsViewModel names its ReminderDao field
   * reminderDao.
   */
  public static void injectRemindersDao(ConversationViewModel instance, ReminderDao remindersDao) {
    instance.remindersDao = remindersDao;
  }

  /**
   * If instance is null, the assignment throws NullPointerException and nothing is stored, as in
   * every method of this class.
   */
  public static void injectRemoteConfigurationRepository(
      ConversationViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  public static void injectUserRepository(ConversationViewModel instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
