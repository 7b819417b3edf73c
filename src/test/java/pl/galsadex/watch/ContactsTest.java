package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import pl.galsadex.watch.appmessage.AppMessageDialog;
import pl.galsadex.watch.contacts.ui.AddContactNumberFragment;
import pl.galsadex.watch.contacts.ui.ContactViewModel;
import pl.galsadex.watch.data.local.database.dao.ApiContactDao;
import pl.galsadex.watch.data.local.database.entity.ApiContactEntity;
import pl.galsadex.watch.domain.model.Screen;
import pl.galsadex.watch.domain.model.contact.Contact;
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsActivity;
import pl.galsadex.watch.presentation.activity.contactchooser.ContactChooserActivity;
import pl.galsadex.watch.presentation.activity.navigation.ApiContactViewModel;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;

/** Add a CRM contact from the add-contact screen; migrate chosen phone contacts to the CRM. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest extends AppTest {

  private NavigationActivity openMainScreen() {
    LoggedInDevice.logIn(crm);
    Application application = ApplicationProvider.getApplicationContext();
    startWorkManager();
    return launch(new Intent(application, NavigationActivity.class));
  }

  /** Opens the add-contact screen, types the number and taps save. */
  private static void submitNumber(NavigationActivity screen, String number) {
    screen.navigateTo(Screen.CREATE_CONTACT.INSTANCE);
    settle();
    View form = null;
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof AddContactNumberFragment) form = fragment.getView();
    }
    assertNotNull("the add-contact screen was not shown", form);
    ((EditText) form.findViewById(R.id.phoneNumberView)).setText(number);
    form.findViewById(R.id.save).performClick();
    settle();
  }

  private static String shownMessage(NavigationActivity screen) {
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof AppMessageDialog) return fragment.getArguments().getString("message");
    }
    return null;
  }

  @Test
  public void knownNumberIsAlreadyAContact() {
    NavigationActivity screen = openMainScreen();
    crm.addContact("600111222", "Anna", "Nowak", "Domy");
    submitNumber(screen, "600111222");
    assertEquals(screen.getString(R.string.contact_already_exist), shownMessage(screen));
    Intent next;
    while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
      assertTrue("the contact form opened for a known contact",
          !CallDetailsActivity.class.getName().equals(next.getComponent().getClassName()));
    }
  }

  @Test
  public void newNumberOpensTheContactForm() {
    NavigationActivity screen = openMainScreen();
    submitNumber(screen, "600333444");
    assertNull(shownMessage(screen));
    Intent next;
    while ((next = shadowOf(screen).getNextStartedActivity()) != null
        && !CallDetailsActivity.class.getName().equals(next.getComponent().getClassName())) {}
    assertNotNull("the contact form was not opened", next);
    assertTrue(next.getBooleanExtra("adding_new_contact", false));
  }

  @Test
  public void chosenPhoneContactIsUploadedToTheCrm() {
    LoggedInDevice.logIn(crm);
    Contact chosen = new Contact("Jan", "Kowalski", "600555666", true, "jan@home.example", "Jan Kowalski");
    ContactViewModel contacts = new ContactViewModel();
    Contact alsoChosen = new Contact("Ewa", "Lis", "600777888", true, "", "Ewa Lis");
    contacts.uploadContacts(java.util.Arrays.asList(chosen, alsoChosen));
    ApiContactDao dao = contacts.getApiContactDao();
    List<ApiContactEntity> rows = dao.getApiContacts();
    assertEquals(2, rows.size());

    ApiContactViewModel uploader = new ApiContactViewModel();
    uploader.loadContacts();
    JsonObject uploaded = null;
    for (int i = 0; i < 20 && (uploaded == null || crm.getContact("600777888") == null); i++) {
      settle();
      uploaded = crm.getContact("600555666");
    }
    uploader.dispose();
    assertNotNull("the contact did not reach the CRM", uploaded);
    assertEquals("Jan Kowalski", uploaded.get("firstName").getAsString());
    assertNotNull("the second chosen contact did not reach the CRM", crm.getContact("600777888"));
    assertEquals(2, dao.getApiContacts().size()); // updateApiContacts keeps the rows as they are
  }

  @Test
  public void phoneContactsAreListedSearchedAndChosen() {
    ContactsProvider.install();
    ContactsProvider.addContact("Jan Kowalski", "600555666");
    ContactsProvider.addContact("Anna Nowak", "600111222");
    ContactsProvider.addContact("Jan Lis", "600777888");
    NavigationActivity screen = openMainScreen();
    screen.navigateTo(Screen.MIGRATE_PHONE_CONTACT_LIST.INSTANCE);
    ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(ContactChooserActivity.class.getName(), opened.intent.getComponent().getClassName());
    ContactChooserActivity chooser = launch(opened.intent);
    RecyclerView list = chooser.findViewById(R.id.contactList);
    List<String> shown = visibleTexts(list);
    assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Anna Nowak", "Jan Kowalski", "Jan Lis")));

    ((EditText) chooser.findViewById(R.id.search)).setText("jan");
    settle();
    shown = visibleTexts(list);
    assertTrue(shown.toString(), shown.contains("Jan Lis") && !shown.contains("Anna Nowak"));
    for (int i = 0; i < list.getChildCount(); i++) list.getChildAt(i).findViewById(R.id.check).performClick();
    chooser.findViewById(R.id.doneButton).performClick();
    shadowOf(screen).receiveResult(opened.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

    List<String> stored = new java.util.ArrayList<>();
    for (ApiContactEntity row : new ContactViewModel().getApiContactDao().getApiContacts()) {
      stored.add(row.getName() + " " + row.getPhoneNumber());
    }
    java.util.Collections.sort(stored);
    assertEquals(java.util.Arrays.asList("Jan Kowalski 600555666", "Jan Lis 600777888"), stored);
  }
}
