package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity;
import pl.galsadex.watch.dictionaries.DictionariesUpdater;

/**
 * Dictionaries (J22): for a paid logged-in user, DictionariesUpdater fetches the CRM's conversation purposes
 * (getDictionaries) and stores them in the conversation purpose table.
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
}
