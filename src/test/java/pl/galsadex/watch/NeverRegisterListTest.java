package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import pl.galsadex.watch.presentation.activity.contactchooser.ContactChooserActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;

import android.provider.CallLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import pl.galsadex.watch.blacklist.ui.BlackListViewModel;
import pl.galsadex.watch.conversations.ConversationsViewModel;
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState;
import pl.galsadex.watch.domain.model.contact.Contact;

/**
 * A number added to the never-register list through the app's BlackListViewModel is stored (BlockedPhoneDao),
 * listed, uploaded with addIgnorePhone, and its calls are left out of the conversations sent to the CRM.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NeverRegisterListTest extends AppTest {

  private BlackListViewModel viewModel;

  @Before
  public void loggedInDevice() {
    LoggedInDevice.logIn(crm);
    viewModel = new BlackListViewModel();
  }

  @Test
  public void addedNumberIsStoredListedAndUploaded() {
    block("(600) 700-800", "Jan Kowalski");
    settle();

    List<BlockedPhoneEntity> stored = viewModel.blackListDao.getBlockedPhones();
    assertEquals(1, stored.size());
    assertEquals("600700800", stored.get(0).getPhoneNumber());
    assertEquals("Jan Kowalski", viewModel.getBlackListLiveData().getValue().get(0).getName());

    viewModel.syncBlackList();
    settle();
    JsonArray ignored = crm.getIgnoredPhones(LoggedInDevice.EMAIL);
    assertEquals(1, ignored.size());
    JsonObject entry = ignored.get(0).getAsJsonObject();
    assertEquals("600700800", entry.get("phoneNumber").getAsString());
    assertEquals("Jan Kowalski", entry.get("name").getAsString());
  }

  /** Numbers match whether the list or the call log writes them with the country code or without. */
  @Test
  public void callsFromABlockedNumberAreNotQueuedForTheCrm() {
    block("+48 600 700 800", "Jan Kowalski");
    block("600 700 900", "Ewa Lis");
    CallLogProvider.install();
    missedCall("600700800", 3);
    missedCall("+48600700900", 2);
    missedCall("600700999", 1);

    ConversationsViewModel conversations = new ConversationsViewModel();
    conversations.synchronizeConversations();
    settle();

    List<String> queued = new ArrayList<>();
    conversations.conversationSynchronizationDataDao
        .getConversationSynchronizationData(SynchronizationState.SHOULD_BE_SYNCHRONIZED)
        .forEach(row -> queued.add(row.getPhoneNumber()));
    assertEquals(List.of("600700999"), queued);
    assertTrue(conversations.getConversations().getValue().isEmpty());
  }

  /** On the main screen's never-register tab: a number chosen from the phone's contacts is listed, uploaded when the tab is left, and removed with its row's button. */
  @Test
  public void contactChosenOnTheTabIsListedUploadedAndRemoved() {
    Application app = ApplicationProvider.getApplicationContext();
    ContactsProvider.install();
    ContactsProvider.addContact("Ewa Lis", "+48 601 202 303");
    CallLogProvider.install();
    startWorkManager();
    NavigationActivity screen = launch(new Intent(app, NavigationActivity.class));
    CallHistoryTest.tab(screen, R.id.neverRegister);

    screen.findViewById(R.id.addBlackListEntryFromContactsFabActionButton).performClick();
    Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
    ContactChooserActivity chooser = launch(choose);
    RecyclerView contacts = chooser.findViewById(R.id.contactList);
    contacts.measure(0, 0);
    contacts.layout(0, 0, 1000, 1000);
    contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check).performClick();
    chooser.findViewById(R.id.doneButton).performClick();
    shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    settle();
    List<String> shown = visibleTexts(screen);
    assertTrue(shown.toString(), shown.contains("Ewa Lis") && shown.contains("601202303"));

    CallHistoryTest.tab(screen, R.id.home);
    settle();
    JsonArray ignored = crm.getIgnoredPhones(LoggedInDevice.EMAIL);
    assertEquals(1, ignored.size());
    assertEquals("601202303", ignored.get(0).getAsJsonObject().get("phoneNumber").getAsString());

    CallHistoryTest.tab(screen, R.id.neverRegister);
    RecyclerView list = screen.findViewById(R.id.blackListFragmentRecycledView);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    settle();
    assertTrue(viewModel.blackListDao.getBlockedPhones().isEmpty());
    assertFalse(visibleTexts(screen).contains("Ewa Lis"));
  }

  /** The tab opens with only the toggle; a tap on it shows the two add buttons, a second tap hides them. */
  @Test
  public void toggleShowsAndHidesTheAddButtons() {
    CallLogProvider.install();
    startWorkManager();
    NavigationActivity screen = launch(new Intent(ApplicationProvider.getApplicationContext(), NavigationActivity.class));
    CallHistoryTest.tab(screen, R.id.neverRegister);
    View toggle = screen.findViewById(R.id.toggleFabActionButton);

    assertAddButtonsDrawn(screen, 0f);
    toggle.performClick();
    assertAddButtonsDrawn(screen, 1f);
    toggle.performClick();
    assertAddButtonsDrawn(screen, 0f);
  }

  /** toggleFab only animates the buttons (fab_open / fab_close, kept once ended): the alpha they are drawn with at its end. */
  private static void assertAddButtonsDrawn(NavigationActivity screen, float alpha) {
    for (int id : new int[] {R.id.addBlackListEntryFabActionButton, R.id.addBlackListEntryFromContactsFabActionButton}) {
      View button = screen.findViewById(id);
      Animation animation = button.getAnimation();
      float drawn = button.getVisibility() == View.VISIBLE ? 1f : 0f;
      if (animation != null) {
        Transformation end = new Transformation();
        animation.setStartTime(0);
        animation.getTransformation(animation.getDuration(), end);
        drawn = end.getAlpha();
      }
      assertEquals(alpha, drawn, 0f);
    }
  }

  private void block(String number, String name) {
    Contact contact = new Contact();
    contact.setPhoneNumber(number);
    contact.setDisplayName(name);
    ArrayList<Contact> contacts = new ArrayList<>();
    contacts.add(contact);
    viewModel.addContacts(contacts);
  }

  private static void missedCall(String number, int hoursAgo) {
    CallLogProvider.addCall(number, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - hoursAgo * 60 * 60 * 1000L, 0);
  }
}
