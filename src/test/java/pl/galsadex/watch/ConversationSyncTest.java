package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.CallLog;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import pl.galsadex.watch.conversations.ConversationsViewModel;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState;
import pl.galsadex.watch.service.GalsadexForegroundService;

/**
 * A call in the phone's call log goes the app's way to the CRM: the conversations view model reads it
 * (ConversationRepositoryImpl) and queues it (ConversationQueue), the foreground service's synchronizer uploads it
 * with sendReport and records the outcome in the database.
 */
public class ConversationSyncTest extends AppTest {
  private static final String CALLER = "600700800";

  private ConversationSynchronizationDao dao;

  @Before
  public void loggedInDeviceWithOneMissedCall() {
    LoggedInDevice.logIn(crm);

    CallLogProvider.install();
    CallLogProvider.addCall(CALLER, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 60 * 60 * 1000L, 0);

    ConversationsViewModel viewModel = new ConversationsViewModel();
    dao = viewModel.conversationSynchronizationDataDao;
    viewModel.synchronizeConversations();
    waitFor(() -> rows(SynchronizationState.SHOULD_BE_SYNCHRONIZED).size() == 1);
  }

  @Test
  public void queuedCallIsUploadedAndMarkedSynchronized() {
    Robolectric.buildService(GalsadexForegroundService.class).create();
    waitFor(() -> rows(SynchronizationState.SYNCHRONIZED).size() == 1);

    List<JsonObject> reports = crm.getReports();
    assertEquals(1, reports.size());
    assertEquals(CALLER, reports.get(0).get("phoneNumber").getAsString());
    assertEquals(CALLER, rows(SynchronizationState.SYNCHRONIZED).get(0).getPhoneNumber());
  }

  @Test
  public void failedUploadIsSentWhenTheServiceStartsAgain() throws Exception {
    crm.stop();
    ServiceController<GalsadexForegroundService> service = Robolectric.buildService(GalsadexForegroundService.class).create();
    waitFor(() -> rows(SynchronizationState.SYNCHRONIZATION_ERROR).size() == 1);

    assertTrue(rows(SynchronizationState.SYNCHRONIZED).isEmpty());
    assertEquals(CALLER, rows(SynchronizationState.SYNCHRONIZATION_ERROR).get(0).getPhoneNumber());

    service.destroy();
    crm.start(); // the CRM is back; the periodic work starts the service again
    Robolectric.buildService(GalsadexForegroundService.class).create();
    waitFor(() -> rows(SynchronizationState.SYNCHRONIZED).size() == 1);
    assertEquals(CALLER, crm.getReports().get(0).get("phoneNumber").getAsString());
  }

  @Test
  public void answeredCallsAboveTheLimitPerSyncAreQueuedOldestFirst() {
    long now = System.currentTimeMillis();
    for (int i = 1; i <= 12; i++) {
      CallLogProvider.addCall("6007008" + (10 + i), CallLog.Calls.OUTGOING_TYPE, now - i * 2 * 60 * 60 * 1000L, 30);
    }
    ConversationsViewModel viewModel = new ConversationsViewModel();
    viewModel.synchronizeConversations();
    waitFor(() -> rows(SynchronizationState.SHOULD_BE_SYNCHRONIZED).size() == 3);

    List<String> queued = new ArrayList<>();
    rows(SynchronizationState.SHOULD_BE_SYNCHRONIZED).forEach(row -> queued.add(row.getPhoneNumber()));
    queued.sort(null);
    assertEquals(List.of(CALLER, "600700821", "600700822"), queued);
    assertEquals(Integer.valueOf(10), viewModel.getUnsyncedCount().getValue());
  }

  private List<ConversationSynchronizationDataEntity> rows(SynchronizationState state) {
    return dao.getConversationSynchronizationData(state);
  }

  private static void waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) settle();
    assertTrue("condition not reached", condition.getAsBoolean());
  }
}
