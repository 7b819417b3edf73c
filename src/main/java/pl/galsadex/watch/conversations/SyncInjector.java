/*
 * Hands eleven collaborators to a ConversationsViewModel after it has been built, one static
 * method per field: DAOs, repositories, a queue, a notifier and a date source. The methods touch
 * only the instance they are given, so none depends on another and they can run in any order. A
 * field keeps whatever value it had until its own method runs. A null instance makes any method
 * throw NullPointerException before anything is stored.
 */
package pl.galsadex.watch.conversations;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.calls.sync2.RegistryDateSource;
import pl.galsadex.watch.notification2.MessageNotifier;
import pl.galsadex.watch.data.local.database.dao.CallDao;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.data.local.database.dao.ReminderDao;
import pl.galsadex.watch.data.local.database.dao.SimCardCallDao;
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao;
import pl.galsadex.watch.domain.usecase.conversationqueue.ConversationQueue;
import pl.galsadex.watch.data.callregistry.CallRegistryRepository;
import pl.galsadex.watch.data.conversation.ConversationRepository;

/**
 * Field setters for ConversationsViewModel, each named for the field it writes. Every call
 * overwrites the field and stores null unchecked.
 */
public final class SyncInjector {
  /**
   * The field is assigned directly from another class, so it must not be private in
   * ConversationsViewModel. The same holds for every field these methods write.
   */
  public static void injectCallDao(ConversationsViewModel instance, CallDao callDao) {
    instance.callDao = callDao;
  }

  /**
   * Stores the CallRegistryRepository. injectCallRegistryDate fills the separate RegistryDateSource field.
   */
  public static void injectCallRegistryDateRepository(
      ConversationsViewModel instance, CallRegistryRepository callRegistryDateRepository) {
    instance.callRegistryDateRepository = callRegistryDateRepository;
  }

  public static void injectConversationQueue(ConversationsViewModel instance, ConversationQueue conversationQueue) {
    instance.conversationQueue = conversationQueue;
  }

  public static void injectConversationSynchronizationDataDao(
      ConversationsViewModel instance, ConversationSynchronizationDao conversationSynchronizationDataDao) {
    instance.conversationSynchronizationDataDao = conversationSynchronizationDataDao;
  }

  public static void injectConversationsRepository(
      ConversationsViewModel instance, ConversationRepository conversationsRepository) {
    instance.conversationsRepository = conversationsRepository;
  }

  /**
   * Takes a RegistryDateSource and writes only callRegistryDate, leaving
   * callRegistryDateRepository as it was. The view model holds both registry-related objects only
   * after both methods have run.
   */
  public static void injectCallRegistryDate(
      ConversationsViewModel instance, RegistryDateSource callRegistryDate) {
    instance.callRegistryDate = callRegistryDate;
  }

  public static void injectLocalConfigurationRepository(
      ConversationsViewModel instance, LocalConfigRepository localConfigurationRepository) {
    instance.localConfigurationRepository = localConfigurationRepository;
  }

  public static void injectReminderDao(ConversationsViewModel instance, ReminderDao reminderDao) {
    instance.reminderDao = reminderDao;
  }

  /**
   * The field is named showMessageUseCase but receives a MessageNotifier. Renaming or retyping
   * either side must keep the field's declared type able to accept a MessageNotifier.
   */
  public static void injectShowMessageUseCase(ConversationsViewModel instance, MessageNotifier showMessageUseCase) {
    instance.showMessageUseCase = showMessageUseCase;
  }

  public static void injectSimCallDataDao(ConversationsViewModel instance, SimCardCallDao simCallDataDao) {
    instance.simCallDataDao = simCallDataDao;
  }

  /**
   * Like the other setters it returns nothing, so a caller cannot tell whether the field was
   * already set before this call.
   */
  public static void injectWhatsAppConversationDao(
      ConversationsViewModel instance, WhatsAppConversationDao whatsAppConversationDao) {
    instance.whatsAppConversationDao = whatsAppConversationDao;
  }
}
