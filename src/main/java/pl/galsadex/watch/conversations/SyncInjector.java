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
 * Field setters for ConversationsViewModel. The method names do not follow the fields they write,
 * so match a setter by its parameter type. Every call overwrites the field and stores null
 * unchecked.
 */
public final class SyncInjector {
  public static void setRepository(ConversationsViewModel instance, CallDao callDao) {
    instance.callDao = callDao;
  }

  /**
   * Stores the CallRegistryRepository. setClientState fills the separate RegistryDateSource field.
   */
  public static void setScheduler(
      ConversationsViewModel instance, CallRegistryRepository callRegistryDateRepository) {
    instance.callRegistryDateRepository = callRegistryDateRepository;
  }

  public static void setQueue(ConversationsViewModel instance, ConversationQueue conversationQueue) {
    instance.conversationQueue = conversationQueue;
  }

  /**
   * The synchronization DAO goes into conversationSynchronizationDataDao.
   */
  public static void setCursor(
      ConversationsViewModel instance, ConversationSynchronizationDao conversationSynchronizationDataDao) {
    instance.conversationSynchronizationDataDao = conversationSynchronizationDataDao;
  }

  public static void setSyncListener(
      ConversationsViewModel instance, ConversationRepository conversationsRepository) {
    instance.conversationsRepository = conversationsRepository;
  }

  /**
   * Stores the RegistryDateSource in callRegistryDate. Do not confuse it with
   * callRegistryDateRepository.
   */
  public static void setClientState(
      ConversationsViewModel instance, RegistryDateSource callRegistryDate) {
    instance.callRegistryDate = callRegistryDate;
  }

  /**
   * The local configuration goes into localConfigurationRepository.
   */
  public static void setConnectivity(
      ConversationsViewModel instance, LocalConfigRepository localConfigurationRepository) {
    instance.localConfigurationRepository = localConfigurationRepository;
  }

  public static void setSnapshot(ConversationsViewModel instance, ReminderDao reminderDao) {
    instance.reminderDao = reminderDao;
  }

  /**
   * The MessageNotifier goes into showMessageUseCase.
   */
  public static void setTimer(ConversationsViewModel instance, MessageNotifier showMessageUseCase) {
    instance.showMessageUseCase = showMessageUseCase;
  }

  /**
   * The SIM card call DAO goes into simCallDataDao.
   */
  public static void setStatus(ConversationsViewModel instance, SimCardCallDao simCallDataDao) {
    instance.simCallDataDao = simCallDataDao;
  }

  public static void setToken(
      ConversationsViewModel instance, WhatsAppConversationDao whatsAppConversationDao) {
    instance.whatsAppConversationDao = whatsAppConversationDao;
  }
}
