package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.data.local.database.entity.CallEntity;
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity;
import pl.galsadex.watch.dictionaries.DictionariesUpdater;
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsActivity;

/**
 * Dictionaries and remote config: for a paid logged-in user, DictionariesUpdater fetches the CRM's conversation
 * purposes (getDictionaries) and stores them in the conversation purpose table; the settings the CRM sends with a
 * checkMultiPhone answer are stored and change what the screens offer.
 */
public class DictionariesTest extends AppTest {

  @Test
  public void purposesFromTheCrmAreStored() {
    LoggedInDevice.logIn(crm);
    crm.addPurpose("Offer");
    crm.addPurpose("Viewing");

    DictionariesUpdater updater = new DictionariesUpdater();
    updater.fetchDictionaries(System.currentTimeMillis());
    CallTest.wait(1500);
    updater.dispose();

    List<String> names = new ArrayList<>();
    for (ConversationPurposeEntity purpose : new ConversationPurposeManager().getAll()) names.add(purpose.getName());
    java.util.Collections.sort(names);
    assertEquals(java.util.Arrays.asList("Offer", "Viewing"), names);
  }

  /** The call details screen as CallNavigationReceiver opens it when the number was not fetched during the call. */
  private static View neverRegisterButtonAfterCall() {
    CallEntity call = new CallEntity();
    call.setPhoneNumber("600900100");
    Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CallDetailsActivity.class);
    intent.putExtra("call", call);
    intent.putExtra("fetched", false);
    intent.putExtra("opened_after_call", true);
    CallDetailsActivity screen = launch(intent);
    return screen.findViewById(R.id.neverRegister);
  }

  @Test
  public void crmSettingFromCheckMultiPhoneTurnsOffNeverRegister() {
    LoggedInDevice.logIn(crm);
    assertEquals(View.VISIBLE, neverRegisterButtonAfterCall().getVisibility());
    crm.setConfig("trackerDisablePrivateRegister", true);
    assertEquals(View.GONE, neverRegisterButtonAfterCall().getVisibility());
  }
}
