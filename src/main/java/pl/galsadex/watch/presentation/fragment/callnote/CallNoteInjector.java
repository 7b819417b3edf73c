package pl.galsadex.watch.presentation.fragment.callnote;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.api.ApiService;
import pl.galsadex.watch.data.calls.CallRepository;

/**
 * Field setters for CallNoteViewModel. Every call overwrites the field and stores null unchecked.
 */
public final class CallNoteInjector {
  public static void setNotes(CallNoteViewModel instance, CallRepository callRepository) {
    instance.callRepository = callRepository;
  }

  public static void setNavigator(
      CallNoteViewModel instance, ConversationPurposeManager conversationPurposeRepository) {
    instance.conversationPurposeRepository = conversationPurposeRepository;
  }

  /**
   * The local configuration goes into localRepository.
   */
  public static void setResources(
      CallNoteViewModel instance, LocalConfigRepository localRepository) {
    instance.localRepository = localRepository;
  }

  /**
   * The remote configuration goes into remoteConfigurationRepository.
   */
  public static void setPermissions(
      CallNoteViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  /**
   * The API service goes into remoteRepository.
   */
  public static void setAccount(CallNoteViewModel instance, ApiService remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
