package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import pl.galsadex.watch.domain.model.v2.conversation.Conversation;
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;

/** J7: the home tab of the main screen lists the calls of the phone's call log. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallHistoryTest extends AppTest {

  @Test
  public void homeTabListsCallLogCalls() {
    LoggedInDevice.logIn(crm);
    Application application = ApplicationProvider.getApplicationContext();
    shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG);
    CallLogProvider.install();
    CallLogProvider.addCall("600700800", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60 * 60 * 1000L, 95);

    try {
      WorkManager.getInstance(application);
      System.out.println("[history] WorkManager initialized by the manifest");
    } catch (IllegalStateException notStarted) { // Robolectric does not run androidx.startup's provider
      WorkManager.initialize(application, new Configuration.Builder().build());
    }
    Activity screen = launch(new Intent(application, NavigationActivity.class));
    List<String> texts = visibleTexts(screen);
    System.out.println("[history] " + texts);
    assertTrue(texts.toString(), texts.contains("600 700 800"));

    // A phone is up for more than the list's 3 s double-tap guard; then a tap opens the call's details.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    screen.findViewById(R.id.container).performClick();
    Intent next;
    while ((next = shadowOf(screen).getNextStartedActivity()) != null
        && !ConversationDetailsActivity.class.getName().equals(next.getComponent().getClassName())) {}
    assertNotNull("the call's details were not opened", next);
    Conversation opened = next.getParcelableExtra("CONVERSATION");
    assertEquals("600700800", opened.getPhoneNumber());
    assertEquals(95, opened.getCallDuration());
  }
}
