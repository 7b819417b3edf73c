package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * J10: a number added to the never-register list through the app's BlackListViewModel is stored (BlockedPhoneDao),
 * listed, uploaded with addIgnorePhone, and its calls are left out of the conversations sent to the CRM.
 */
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
