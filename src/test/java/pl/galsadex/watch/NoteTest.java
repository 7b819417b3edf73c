package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import org.robolectric.shadows.ShadowDialog;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState;
import pl.galsadex.watch.dictionaries.DictionariesUpdater;
import pl.galsadex.watch.domain.model.v2.conversation.Conversation;
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState;
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity;
import pl.galsadex.watch.presentation.fragment.conversation.ConversationInput;

/**
 * The after-call note (J16): a call rings, is answered and ends (PHONE_STATE broadcasts to the manifest's receiver);
 * after the call-log wait the receiver opens ConversationDetailsActivity for the call the system call log holds; a
 * note typed there and saved goes where the code sends it.
 */
public class NoteTest extends AppTest {
  static final String NUMBER = "555000123";
  static long callDate;

  /** The system call log as the phone keeps it: one answered incoming call with the number. */
  public static class CallLogProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      MatrixCursor cursor = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});
      if (NUMBER.equals(args[0])) cursor.addRow(new Object[] {NUMBER, callDate, 180, CallLog.Calls.INCOMING_TYPE});
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Before
  public void loggedInUserAndCallLog() {
    crm.addUser(CallTest.EMAIL, "600100200");
    crm.registerImei(CallTest.EMAIL, CallTest.IMEI);
    crm.setPaymentPlanActive(CallTest.EMAIL, true);
    crm.setTrackerSubscription(CallTest.EMAIL, true);
    CallTest.logIn();
    ShadowSettings.setCanDrawOverlays(true);
    CallTest.phoneIdle();
    callDate = System.currentTimeMillis();
    Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
  }

  @Test
  public void noteAfterCallIsSaved() {
    crm.addContact(NUMBER, "Jan", "Kowalski", "ACME");
    crm.addPurpose("Sale");
    new DictionariesUpdater().fetchDictionaries(1L); // what the main screen does when the purpose timestamp changes
    CallTest.wait(500);
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
    CallTest.wait(2000);
    Application app = ApplicationProvider.getApplicationContext();
    shadowOf(app).clearNextStartedActivities(); // the in-call overlay (CallTest)
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
    CallTest.wait(3000);
    ConversationDetailsActivity note = CallTest.startedBy(ConversationDetailsActivity.class);
    CallTest.wait(1500);
    System.out.println("[note] screen: " + visibleTexts(note));
    ((ConversationInput) note.findViewById(R.id.noteInput)).setText("Wants a flat");
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    note.findViewById(R.id.purposeContainer).performClick();
    CallTest.wait(300);
    Dialog purposes = ShadowDialog.getLatestDialog();
    RecyclerView list = purposes.findViewById(R.id.callPurposeRecyclerView);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 1000);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioButton).performClick();
    purposes.findViewById(R.id.save).performClick();
    CallTest.wait(300);
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    note.findViewById(R.id.save).performClick();
    CallTest.wait(1000);

    Conversation call = note.getIntent().getParcelableExtra("CONVERSATION");
    ConversationSynchronizationDataEntity row = new ConversationActionsViewModel().conversationSynchronizationDataDao
        .findConversationSynchronizationData(call.getConversationStartedAt(), NUMBER);
    assertNotNull("the note was not queued", row);
    String queued = new Gson().toJson(row.getCallLog());
    System.out.println("[note] queued " + row.getSynchronizationState() + " " + queued);
    Intent next = shadowOf(note).getNextStartedActivity(); // SHOULD_RETURN_TO_CONVERSATIONS_ON_BACK_PRESS
    assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(SynchronizationState.SHOULD_BE_SYNCHRONIZED, row.getSynchronizationState());
    assertTrue(queued, queued.contains("Wants a flat"));
  }

  /** A call the CRM already holds (report sent), opened again for a registered contact: the note goes to the CRM now. */
  @Test
  public void noteForSynchronizedContactIsSentToTheCrm() throws Exception {
    crm.addContact(NUMBER, "Jan", "Kowalski", "ACME");
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
    CallTest.wait(2000);
    Application app = ApplicationProvider.getApplicationContext();
    shadowOf(app).clearNextStartedActivities();
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
    CallTest.wait(3000);
    Intent opened = shadowOf(app).getNextStartedActivity();
    Conversation call = opened.getParcelableExtra("CONVERSATION");
    String body = "[{\"ownerPhoneNumber\":\"600100200\",\"phoneNumber\":\"" + NUMBER + "\",\"start\":\""
        + call.getConversationStartedAt() + "\",\"fields\":{}}]";
    String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(body.getBytes("UTF-8"))));
    java.net.HttpURLConnection report = (java.net.HttpURLConnection) new java.net.URL(crm.getBaseUrl() + "/reports").openConnection();
    report.setRequestMethod("POST");
    report.setDoOutput(true);
    report.setRequestProperty("X-Email", CallTest.EMAIL);
    report.setRequestProperty("X-Imei", CallTest.IMEI);
    report.setRequestProperty("X-Hash", md5);
    report.getOutputStream().write(body.getBytes("UTF-8"));
    report.getInputStream().readAllBytes();
    call.setContactRegisteredState(new IsContactRegisteredState.Registered(false));
    call.setSynchronizationState(SynchronizationState.SYNCHRONIZED);
    ConversationDetailsActivity note = launch(new Intent(app, ConversationDetailsActivity.class).putExtra("CONVERSATION", call));
    ((ConversationInput) note.findViewById(R.id.noteInput)).setText("Follow-up call");
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    note.findViewById(R.id.save).performClick();
    CallTest.wait(2000);
    String contact = String.valueOf(crm.getContact(NUMBER));
    System.out.println("[note] contact " + contact);
    assertTrue(contact, contact.contains("Follow-up call"));
  }
}
