package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import pl.galsadex.watch.blacklist.ui.BlackListFragment;
import pl.galsadex.watch.contacts.ui.CreateContactQuestionDialog;
import pl.galsadex.watch.conversations.ConversationsFragment;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;
import pl.galsadex.watch.presentation.fragment.drawer.SettingsFragment;

/** The main screen after login; its tab bar switches between the tabs' screens; its overlay and power-save checks. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest extends AppTest {
  private final Application app = ApplicationProvider.getApplicationContext();

  /** Opens NavigationActivity on a phone with a call log, with WorkManager started (Robolectric runs no androidx.startup). */
  static <T extends Activity> T openMainScreen(Intent intent) {
    CallLogProvider.install();
    startWorkManager();
    return launch(intent);
  }

  @Test
  public void tabBarSwitchesBetweenTheTabsScreens() {
    LoggedInDevice.logIn(crm);
    ShadowSettings.setCanDrawOverlays(true);
    FragmentActivity screen = openMainScreen(new Intent(app, NavigationActivity.class));
    assertNull("a start check asked though overlays are allowed and power save is off", ShadowDialog.getLatestDialog());
    assertTrue(shown(screen, R.id.container_body) instanceof ConversationsFragment);

    tab(screen, R.id.settings, R.string.settings);
    assertTrue(shown(screen, R.id.container_body) instanceof SettingsFragment);
    tab(screen, R.id.neverRegister, R.string.never_register);
    assertTrue(shown(screen, R.id.container_body) instanceof BlackListFragment);
    tab(screen, R.id.home, R.string.call_history);
    assertTrue(shown(screen, R.id.container_body) instanceof ConversationsFragment);
    tab(screen, R.id.addContact, R.string.add_contact);
    assertTrue(shown(screen, R.id.full_screen_container_body) instanceof CreateContactQuestionDialog);
  }

  @Test
  public void calendarTabAsksThenOpensTheCalendarAndGoesBackHome() {
    LoggedInDevice.logIn(crm);
    ShadowSettings.setCanDrawOverlays(true);
    FragmentActivity screen = openMainScreen(new Intent(app, NavigationActivity.class));
    tab(screen, R.id.settings, R.string.settings);

    tab(screen, R.id.calendar, R.string.calendar);
    Dialog question = ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.open_calendar_message), text(question, R.id.message));
    question.findViewById(R.id.save).performClick();
    settle();

    Intent calendar = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, calendar.getAction());
    assertTrue(calendar.getDataString(), calendar.getDataString().endsWith("#calendar"));
    assertTrue(shown(screen, R.id.container_body) instanceof ConversationsFragment);
    assertEquals(app.getString(R.string.call_history), text(screen, R.id.toolbarTitle));
  }

  @Test
  public void withoutOverlayPermissionAndInPowerSaveTheScreenSendsToBothSettings() {
    LoggedInDevice.logIn(crm);
    ShadowSettings.setCanDrawOverlays(false);
    shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
    FragmentActivity screen = openMainScreen(new Intent(app, NavigationActivity.class));

    List<String> asked = new ArrayList<>();
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      asked.add(text(dialog, R.id.message));
      dialog.findViewById(R.id.save).performClick();
    }
    assertEquals(List.of(app.getString(R.string.appear_on_top_question), app.getString(R.string.turn_off_power_saving_mode)), asked);
    assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction()); // latest first
    Intent overlay = shadowOf(screen).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
    assertEquals("package:" + app.getPackageName(), overlay.getDataString());
  }

  @Test
  public void backClosesTheCalendarQuestionButNotTheOverlayQuestion() {
    LoggedInDevice.logIn(crm);
    ShadowSettings.setCanDrawOverlays(false);
    FragmentActivity screen = openMainScreen(new Intent(app, NavigationActivity.class));
    Dialog overlay = ShadowDialog.getLatestDialog();
    overlay.onBackPressed();
    assertTrue(overlay.isShowing());

    tab(screen, R.id.calendar, R.string.calendar);
    Dialog calendar = ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.open_calendar_message), text(calendar, R.id.message));
    calendar.onBackPressed();
    assertFalse(calendar.isShowing());
  }

  private static void tab(FragmentActivity screen, int id, int title) {
    screen.findViewById(R.id.bubbleTabBar).findViewById(id).performClick();
    settle();
    assertEquals(screen.getString(title), text(screen, R.id.toolbarTitle));
  }

  private static Object shown(FragmentActivity screen, int container) {
    return screen.getSupportFragmentManager().findFragmentById(container);
  }

  private static String text(FragmentActivity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }
}
