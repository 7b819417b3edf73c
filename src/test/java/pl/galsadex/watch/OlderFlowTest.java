package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.telephony.TelephonyManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import pl.galsadex.watch.broadcasts.CallNavigationReceiver;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.data.local.database.entity.CallEntity;
import pl.galsadex.watch.domain.model.dictionaries.Purpose;
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsActivity;
import pl.galsadex.watch.presentation.activity.floatingcalldetails.FloatingCallDetailsActivity;

/**
 * The older call flow: CallNavigationReceiver opens the floating call details while the phone rings and the
 * call details screen once it is idle; CallDetailsActivity saves a new contact to the stand-in and asks for the
 * required conversation purpose.
 */
public class OlderFlowTest extends AppTest {

  @Before
  public void loggedIn() {
    LoggedInDevice.logIn(crm);
  }

  private static Application app() {
    return ApplicationProvider.getApplicationContext();
  }

  private static void phoneState(String state, String number) {
    Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    intent.putExtra(TelephonyManager.EXTRA_STATE, state);
    intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    new CallNavigationReceiver().onReceive(app(), intent);
  }

  /**
   * The next activity started, waiting up to about 5 s of real time for delayed starts. The receiver sends the call's
   * data to the overlay once the stand-in answers, so the overlay must be created before the looper runs on.
   */
  private static Intent nextStarted() {
    for (int i = 0; i < 5; i++) {
      Intent started = shadowOf(app()).getNextStartedActivity();
      if (started != null) return started;
      settle();
    }
    return null;
  }

  private static Intent callDetails(CallEntity call) {
    Intent intent = new Intent(app(), CallDetailsActivity.class);
    intent.putExtra("fetched", true);
    intent.putExtra("call", call);
    return intent;
  }

  @Test
  public void ringingOpensFloatingDetailsAndIdleOpensCallDetails() {
    crm.addContact("600700800", "Jan", "Kowalski", "Firma Sp");
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "600700800");
    Intent started = nextStarted();
    assertNotNull("nothing opened on ringing", started);
    assertEquals(FloatingCallDetailsActivity.class.getName(), started.getComponent().getClassName());
    FloatingCallDetailsActivity overlay = launch(started);
    List<String> shown = visibleTexts(overlay.getFloatingView());
    assertTrue(shown.toString(), shown.contains("Jan Kowalski"));

    phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "600700800");
    settle();
    assertEquals("answering did not minimise the overlay", View.VISIBLE, overlay.getFloatingView().findViewById(R.id.expand).getVisibility());
    phoneState(TelephonyManager.EXTRA_STATE_IDLE, "600700800");
    settle();
    assertTrue(overlay.isFinishing());
    Intent details = nextStarted();
    assertNotNull("nothing opened after the call", details);
    assertEquals(CallDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertTrue(details.getBooleanExtra("opened_after_call", false));
    CallEntity call = details.getParcelableExtra("call");
    assertEquals("Jan", call.getFirstName());
  }

  @Test
  public void newContactTypedOnCallDetailsIsSavedToTheCrm() {
    // the screen as NavigationActivity.openDialerForContact opens it
    CallEntity call = new CallEntity();
    call.setPhoneNumber("600111222");
    call.setConversationPurposeIsAvailable(false);
    Intent intent = callDetails(call);
    intent.putExtra("adding_new_contact", true);
    CallDetailsActivity screen = launch(intent);
    ((TextInputLayout) screen.findViewById(R.id.nameInput)).getEditText().setText("Anna");
    ((TextInputLayout) screen.findViewById(R.id.surnameInput)).getEditText().setText("Nowak");
    ((TextInputLayout) screen.findViewById(R.id.noteInput)).getEditText().setText("Chce kupic dom");
    screen.findViewById(R.id.saveNote).performClick();
    settle();
    JsonObject contact = crm.getContact("600111222");
    assertNotNull("no contact in the CRM", contact);
    assertEquals("Anna", contact.get("firstName").getAsString());
    assertEquals("Nowak", contact.get("lastName").getAsString());
    assertEquals(contact.toString(), "Chce kupic dom",
        contact.getAsJsonArray("notes").get(0).getAsJsonObject().get("content").getAsString());
  }

  @Test
  public void savingWithoutTheRequiredPurposeShowsAnError() {
    new ConversationPurposeManager().saveAll(Arrays.asList(new Purpose(1, "Sprzedaz")));
    CallEntity call = new CallEntity();
    call.setPhoneNumber("600333444");
    call.setStart("2024-05-06T10:00:00");
    Intent intent = callDetails(call);
    intent.putExtra("opened_after_call", true);
    CallDetailsActivity screen = launch(intent);
    screen.findViewById(R.id.saveNote).performClick();
    settle();
    List<String> shown = new ArrayList<>();
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
        shown.addAll(visibleTexts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
      }
    }
    assertTrue(shown.toString(), shown.contains(screen.getString(R.string.choose_call_purpose)));
  }

  /** A note left on the call details without saving is kept in the notes table (NoteCacheDao) and shown when the call opens again. */
  @Test
  public void noteLeftOnCallDetailsComesBackForTheSameCall() {
    CallEntity call = new CallEntity();
    call.setPhoneNumber("600555666");
    call.setStart("2024-05-06T11:00:00");
    CallDetailsActivity screen = launch(callDetails(call));
    ((TextInputLayout) screen.findViewById(R.id.noteInput)).getEditText().setText("Oddzwonic w piatek");
    screen.findViewById(R.id.container).performClick(); // a tap outside the note
    settle();
    CallEntity sameCall = new CallEntity(); // a new entity: the screen changes the one it was given
    sameCall.setPhoneNumber("600555666");
    sameCall.setStart("2024-05-06T11:00:00");
    CallDetailsActivity again = launch(callDetails(sameCall));
    assertEquals("Oddzwonic w piatek", ((TextInputLayout) again.findViewById(R.id.noteInput)).getEditText().getText().toString());
  }
}
