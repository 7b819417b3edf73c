/*
 * Gives a ConversationContentViewModel its purpose manager, remote configuration and ApiService
 * after construction, one field per static method. The three calls are independent of each other.
 */
package pl.galsadex.watch.presentation.fragment.conversation.content;

import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.api.ApiService;

public final class ConversationContentInjector {
  /**
   * A ConversationPurposeManager is stored under conversationPurposeRepository, the same field
   * name used for CallDetailsViewModel and CallNoteViewModel.
   */
  public static void injectConversationPurposeRepository(
      ConversationContentViewModel instance,
      ConversationPurposeManager conversationPurposeRepository) {
    instance.conversationPurposeRepository = conversationPurposeRepository;
  }

  public static void injectRemoteConfigurationRepository(
      ConversationContentViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  public static void injectRemoteRepository(ConversationContentViewModel instance, ApiService remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
