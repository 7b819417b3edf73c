package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState;
import pl.galsadex.watch.dictionaries.DictionariesUpdater;
import pl.galsadex.watch.domain.model.v2.conversation.Conversation;
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState;
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel;
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;
import pl.galsadex.watch.presentation.fragment.conversation.ConversationInput;
import pl.galsadex.watch.service.GalsadexForegroundService;

/**
 * The after-call note: a call rings, is answered and ends (PHONE_STATE broadcasts to the manifest's receiver);
 * after the call-log wait the receiver opens ConversationDetailsActivity for the call the system call log holds; a
 * note typed there and saved goes where the code sends it. The note editor's dialogs (pin to listing / seeker /
 * chance, create chance, property types) and what they add to the report.
 */
public class NoteTest extends AppTest {
  static final String NUMBER = "555000123";
  private int rent;

  @Before
  public void loggedInUserAndCallLog() {
    crm.addUser(CallTest.EMAIL, "600100200");
    crm.registerImei(CallTest.EMAIL, CallTest.IMEI);
    crm.setPaymentPlanActive(CallTest.EMAIL, true);
    crm.setTrackerSubscription(CallTest.EMAIL, true);
    CallTest.logIn();
    ShadowSettings.setCanDrawOverlays(true);
    CallTest.phoneIdle();
    CallLogProvider.install();
    CallLogProvider.addCall(NUMBER, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 180); // the call as the phone logs it
    crm.addPurpose("Sale");
    rent = crm.addPurpose("Rent");
    new DictionariesUpdater().fetchDictionaries(1L); // what the main screen does when the purpose timestamp changes
    CallTest.wait(500);
  }

  /** A call with NUMBER rings, is answered and ends: what the receiver then starts. */
  private static Intent callEnded() {
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
    CallTest.wait(2000);
    Application app = ApplicationProvider.getApplicationContext();
    shadowOf(app).clearNextStartedActivities(); // the in-call overlay (CallTest)
    CallTest.phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
    CallTest.wait(3000);
    return shadowOf(app).getNextStartedActivity();
  }

  /** The note screen the receiver opens after the call. */
  private static ConversationDetailsActivity noteAfterCall() {
    Intent started = callEnded();
    assertEquals(ConversationDetailsActivity.class.getName(), started.getComponent().getClassName());
    ConversationDetailsActivity note = launch(started);
    CallTest.wait(1500);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); // SafeClickListener ignores clicks in the first 3 s
    return note;
  }

  private static void type(View root, int id, String text) {
    View field = root.findViewById(id);
    if (field instanceof ConversationInput) ((ConversationInput) field).setText(text);
    else ((EditText) field).setText(text);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the search fields' 500 ms debounce
    CallTest.wait(500);
  }

  /** Clicks the note screen's card and returns the dialog it opens. */
  private static Dialog open(View note, int card) {
    note.findViewById(card).performClick();
    CallTest.wait(300);
    return ShadowDialog.getLatestDialog();
  }

  /** Taps view `tap` of the list's row at `position` (a dialog's list is laid out by hand here). */
  private static void tapRow(Dialog dialog, int list, int position, int tap) {
    RecyclerView rows = dialog.findViewById(list);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 5000);
    rows.findViewHolderForAdapterPosition(position).itemView.findViewById(tap).performClick();
  }

  private static void save(Dialog dialog) {
    dialog.findViewById(R.id.save).performClick();
    CallTest.wait(300);
  }

  /** Chooses the second purpose ("Rent") on the note screen. */
  private static void chooseRent(View note) {
    Dialog purposes = open(note, R.id.purposeContainer);
    tapRow(purposes, R.id.callPurposeRecyclerView, 1, R.id.radioButton);
    save(purposes);
  }

  /** Saves the note; the foreground service's synchronizer sends the queue; returns the fields of the one stored report. */
  private JsonObject savedAndReported(ConversationDetailsActivity note) {
    note.findViewById(R.id.save).performClick();
    CallTest.wait(1000);
    Robolectric.buildService(GalsadexForegroundService.class).create();
    for (int i = 0; i < 20 && crm.getReports().isEmpty(); i++) settle();
    System.out.println("[note] reports " + crm.getReports());
    assertEquals(1, crm.getReports().size());
    return crm.getReports().get(0).getAsJsonObject("fields");
  }

  /** A new contact's names, the note, a purpose and a source typed after the call reach the CRM's report. */
  @Test
  public void noteForNewContactIsReportedWithItsPurposeAndSource() {
    crm.setConfig("isContactSourceEnabled", true);
    crm.addSource("Website");
    int referral = crm.addSource("Referral");
    ConversationDetailsActivity note = noteAfterCall();
    View screen = note.getWindow().getDecorView();
    System.out.println("[note] screen: " + visibleTexts(note));
    type(screen, R.id.firstName, "Anna");
    type(screen, R.id.lastName, "Nowak");
    type(screen, R.id.noteInput, "Wants a flat");
    chooseRent(screen);
    Dialog sources = open(screen, R.id.sourceContainer);
    tapRow(sources, R.id.contactSourceRecyclerView, 1, R.id.radioButton);
    save(sources);
    assertEquals("Rent", ((TextView) note.findViewById(R.id.callPurposeTextView)).getText().toString());
    assertEquals("Referral", ((TextView) note.findViewById(R.id.callSource)).getText().toString());

    JsonObject fields = savedAndReported(note);
    Intent next = shadowOf(note).getNextStartedActivity(); // SHOULD_RETURN_TO_CONVERSATIONS_ON_BACK_PRESS
    assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Anna", fields.get("firstName").getAsString());
    assertEquals("Nowak", fields.get("lastName").getAsString());
    assertEquals("Wants a flat", fields.get("note").getAsString());
    assertEquals(rent, fields.get("purpose").getAsInt());
    assertEquals(referral, fields.get("source").getAsInt());
  }

  /** A new call's note needs a purpose: saving without one shows the code's error and queues nothing. */
  @Test
  public void noteWithoutPurposeIsNotSaved() {
    ConversationDetailsActivity note = noteAfterCall();
    type(note.getWindow().getDecorView(), R.id.noteInput, "Wants a flat");
    note.findViewById(R.id.save).performClick();
    CallTest.wait(500);
    assertEquals(note.getString(R.string.choose_call_purpose), ShadowToast.getTextOfLatestToast());
    assertTrue(new ConversationActionsViewModel().conversationSynchronizationDataDao
        .getConversationSynchronizationData(SynchronizationState.SHOULD_BE_SYNCHRONIZED).isEmpty());
    assertFalse(note.isFinishing());
  }

  /**
   * Each pin dialog searches the CRM's listings / seekers / chances by the typed text, a search that finds
   * nothing shows "Nothing found", and the chosen one is shown on its card and pinned in the report.
   */
  @Test
  public void pinnedListingSeekerAndChanceAreReported() {
    crm.addContact(NUMBER, "Jan", "Kowalski", "ACME");
    crm.setConfig("isSearchListingEnabled", true);
    crm.setConfig("isSearchSeekerEnabled", true);
    crm.setConfig("isSearchChanceEnabled", true);
    crm.addListing("OMS/1", "Flat", "2 rooms", "Main St 1", "active");
    int listing = crm.addListing("ODS/2", "House", "garden", "Oak St 9", "active");
    crm.addSeeker("PMS/3", "Flat", "near park", "Centre", "active");
    int seeker = crm.addSeeker("PDS/4", "House", "with garden", "Suburbs", "active");
    int chance = crm.addChance("Garden house", "new", "SZ/5");
    crm.addChance("Office", "won", "SZ/6");
    ConversationDetailsActivity note = noteAfterCall();
    View screen = note.getWindow().getDecorView();
    chooseRent(screen);
    int[][] pins = {
      {R.id.pingToListingContainer, R.id.listings, R.id.pinToListing},
      {R.id.pinToSeekingContainer, R.id.seeking, R.id.pinToSeeking},
      {R.id.pinToChancesContainer, R.id.seeking, R.id.pinToChances}};
    String[] chosen = {" ODS/2", " PDS/4", " SZ/5"};
    for (int i = 0; i < pins.length; i++) {
      Dialog dialog = open(screen, pins[i][0]);
      View window = dialog.getWindow().getDecorView();
      type(window, R.id.search, "nowhere");
      assertEquals(View.VISIBLE, dialog.findViewById(R.id.noSearchResults).getVisibility());
      assertTrue(visibleTexts(window).contains("Nothing found"));
      type(window, R.id.search, "GARDEN");
      assertEquals(View.GONE, dialog.findViewById(R.id.noSearchResults).getVisibility());
      assertEquals(1, ((RecyclerView) dialog.findViewById(pins[i][1])).getAdapter().getItemCount());
      tapRow(dialog, pins[i][1], 0, R.id.container);
      save(dialog);
      assertEquals(chosen[i], ((TextView) note.findViewById(pins[i][2])).getText().toString());
    }

    JsonObject fields = savedAndReported(note);
    assertEquals("[" + listing + "]", fields.get("pinToListings").toString());
    assertEquals("[" + seeker + "]", fields.get("pinToSeekers").toString());
    assertEquals("[" + chance + "]", fields.get("pinToChances").toString());
  }

  /** A chance named in CreateChanceDialog and the property types checked in PropertyMultiChoiceDialog go with the report. */
  @Test
  public void createdChanceListingAndSeekingAreReported() {
    crm.addContact(NUMBER, "Jan", "Kowalski", "ACME");
    crm.setConfig("isCreateChanceEnabled", true);
    crm.setConfig("isCreateListingEnabled", true);
    crm.setConfig("isCreateSeekerEnabled", true);
    ConversationDetailsActivity note = noteAfterCall();
    View screen = note.getWindow().getDecorView();
    chooseRent(screen);
    Dialog chance = open(screen, R.id.createChance);
    type(chance.getWindow().getDecorView(), R.id.chanceName, "Garden house");
    save(chance);
    Dialog listing = open(screen, R.id.createListing);
    tapRow(listing, R.id.listings, 0, R.id.container);
    save(listing);
    Dialog seeking = open(screen, R.id.createSeeking);
    tapRow(seeking, R.id.listings, 1, R.id.container);
    save(seeking);
    assertEquals("Garden house", ((TextView) note.findViewById(R.id.createChanceTextView)).getText().toString());
    assertEquals(" " + note.getString(R.string.mieszkaniesprzedaz), ((TextView) note.findViewById(R.id.createListingText)).getText().toString());
    assertEquals(" " + note.getString(R.string.mieszkaniewynajem), ((TextView) note.findViewById(R.id.createSeekingText)).getText().toString());

    JsonObject fields = savedAndReported(note);
    assertEquals("Garden house", fields.get("chanceName").getAsString());
    assertEquals("[\"OMS\"]", fields.get("listings").toString());
    assertEquals("[\"PMW\"]", fields.get("seekers").toString());
  }

  /** A call the CRM already holds (report sent), opened again for a registered contact, with a note typed. */
  private ConversationDetailsActivity synchronizedCallNote() throws Exception {
    crm.addContact(NUMBER, "Jan", "Kowalski", "ACME");
    Conversation call = callEnded().getParcelableExtra("CONVERSATION");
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
    ConversationDetailsActivity note = launch(new Intent(ApplicationProvider.getApplicationContext(), ConversationDetailsActivity.class).putExtra("CONVERSATION", call));
    ((ConversationInput) note.findViewById(R.id.noteInput)).setText("Follow-up call");
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    return note;
  }

  /** The note of a call the CRM already holds goes to the CRM now. */
  @Test
  public void noteForSynchronizedContactIsSentToTheCrm() throws Exception {
    synchronizedCallNote().findViewById(R.id.save).performClick();
    CallTest.wait(2000);
    String contact = String.valueOf(crm.getContact(NUMBER));
    System.out.println("[note] contact " + contact);
    assertTrue(contact, contact.contains("Follow-up call"));
  }

  /** With the CRM unreachable the save still ends: the note screen closes and the call waits in the queue. */
  @Test
  public void noteForSynchronizedContactIsQueuedWhileTheCrmIsDown() throws Exception {
    ConversationDetailsActivity note = synchronizedCallNote();
    crm.stop();
    note.findViewById(R.id.save).performClick();
    CallTest.wait(2000);
    assertTrue(note.isFinishing());
    assertFalse(new ConversationActionsViewModel().conversationSynchronizationDataDao
        .getConversationSynchronizationData(SynchronizationState.SHOULD_BE_SYNCHRONIZED).isEmpty());
  }
}
