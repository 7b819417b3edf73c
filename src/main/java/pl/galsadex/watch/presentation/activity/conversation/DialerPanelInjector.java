/*
 * Gives a ConversationActionsViewModel its BlackListRepository and its
 * ConversationSynchronizationDao by plain field assignment after construction. The two methods are
 * independent, so either order works and a repeat call replaces the previous value.
 */
package pl.galsadex.watch.presentation.activity.conversation;

import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.data.blacklist.BlackListRepository;

public final class DialerPanelInjector {
  public static void injectBlackListRepository(
      ConversationActionsViewModel instance, BlackListRepository blackListRepository) {
    instance.blackListRepository = blackListRepository;
  }

  public static void injectConversationSynchronizationDataDao(
      ConversationActionsViewModel instance,
      ConversationSynchronizationDao conversationSynchronizationDataDao) {
    instance.conversationSynchronizationDataDao = conversationSynchronizationDataDao;
  }
}
