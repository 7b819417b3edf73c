/*
 * Fills five dependencies of a CallNoteViewModel after it is built: the call repository, a purpose
 * manager, local and remote configuration and the ApiService. Each method writes one field of the
 * instance passed in and shares no state, so the order of calls is free and repeat calls
 * overwrite.
 */
package pl.galsadex.watch.presentation.fragment.callnote;

import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.api.ApiService;
import pl.galsadex.watch.data.calls.CallRepository;

public final class CallNoteInjector {
  public static void injectCallRepository(CallNoteViewModel instance, CallRepository callRepository) {
    instance.callRepository = callRepository;
  }

  public static void injectConversationPurposeRepository(
      CallNoteViewModel instance, ConversationPurposeManager conversationPurposeRepository) {
    instance.conversationPurposeRepository = conversationPurposeRepository;
  }

  /**
   * The LocalConfigRepository goes into a field named localRepository, not the
   * localConfigurationRepository name the other view models use.
   */
  public static void injectLocalRepository(
      CallNoteViewModel instance, LocalConfigRepository localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteConfigurationRepository(
      CallNoteViewModel instance, RemoteConfigRepository remoteConfigurationRepository) {
    instance.remoteConfigurationRepository = remoteConfigurationRepository;
  }

  public static void injectRemoteRepository(CallNoteViewModel instance, ApiService remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
