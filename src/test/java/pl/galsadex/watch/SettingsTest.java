package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager;
import pl.galsadex.watch.data.local.database.dao.UserDao;
import pl.galsadex.watch.data.local.database.entity.SimCardEntity;
import pl.galsadex.watch.data.local.database.entity.UserEntity;
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity;
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity;
import pl.galsadex.watch.presentation.activity.intro.TutorialActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationViewModel;
import pl.galsadex.watch.presentation.activity.whatsapp.WhatsAppIntegrationActivity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.stubs.CrmServer;

/** The entries of the main screen's settings tab (SettingsFragment, NavigationDrawerBuilder, SettingsAdapter). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest extends AppTest {
  private final Application app = ApplicationProvider.getApplicationContext();
  private final Locale systemLocale = Locale.getDefault();

  @Before
  public void loggedIn() {
    LoggedInDevice.logIn(crm);
    CallLogProvider.install();
    startWorkManager();
  }

  @After
  public void restoreLocale() {
    Locale.setDefault(systemLocale);
  }

  private NavigationActivity settings() {
    NavigationActivity screen = launch(new Intent(app, NavigationActivity.class));
    CallHistoryTest.tab(screen, R.id.settings);
    return screen;
  }

  private static View row(NavigationActivity screen, int title) {
    RecyclerView list = screen.findViewById(R.id.settingsRecyclerView);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 3000);
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      if (screen.getString(title).equals(((TextView) row.findViewById(R.id.title)).getText().toString())) return row;
    }
    throw new AssertionError("no entry " + screen.getString(title));
  }

  private static void tap(NavigationActivity screen, int title) {
    row(screen, title).findViewById(R.id.container).performClick();
    settle();
  }

  /** Picks Polish in the language dialog that is open and saves it. */
  static void choosePolish() {
    Dialog languages = ShadowDialog.getLatestDialog();
    RecyclerView list = languages.findViewById(R.id.languageRecyclerView);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 1000);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioButton).performClick();
    languages.findViewById(R.id.save).performClick();
    settle();
  }

  /** The next activity the given one started of that screen, or null. */
  static Intent started(Activity activity, Class<?> screen) {
    Intent next;
    while ((next = shadowOf(activity).getNextStartedActivity()) != null
        && !screen.getName().equals(next.getComponent().getClassName())) {}
    return next;
  }

  @Test
  public void languageAndThemeChoicesPersist() {
    NavigationActivity screen = settings();
    tap(screen, R.string.select_language);
    choosePolish();
    assertEquals(ConfigurationActivity.class.getName(), started(screen, ConfigurationActivity.class).getComponent().getClassName());

    screen = settings(); // the main screen again, now in Polish
    tap(screen, R.string.app_theme);
    Dialog themes = ShadowDialog.getLatestDialog();
    themes.findViewById(R.id.dark).performClick();
    themes.findViewById(R.id.save).performClick();
    settle();

    Locale.setDefault(Locale.ENGLISH); // a new process starts in the system's language
    NavigationActivity again = settings();
    assertEquals("pl", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, again.getDelegate().getLocalNightMode());
    List<String> ribbons = visibleTexts(again);
    assertTrue(ribbons.toString(), ribbons.contains(again.getString(R.string.polish)) && ribbons.contains(again.getString(R.string.dark)));
  }

  @Test
  public void serverSwitchIsOfferedToInternalUsersAndStoresTheApiUrl() {
    assertFalse(visibleTexts(settings()).contains(app.getString(R.string.app_service)));

    UserDao users = new LocalConfigRepository().getUserDao();
    UserEntity user = users.getUser();
    user.setEmail("it@vendor.example");
    users.insertUser(user);
    crm.addUser(user.getEmail(), user.getPhoneNumber());
    crm.registerImei(user.getEmail(), user.getImei());
    crm.setPaymentPlanActive(user.getEmail(), true);
    crm.setTrackerSubscription(user.getEmail(), true);
    NavigationActivity screen = settings();
    tap(screen, R.string.app_service);
    Dialog servers = ShadowDialog.getLatestDialog();
    servers.findViewById(R.id.development).performClick();
    servers.findViewById(R.id.prodMode).performClick();
    servers.findViewById(R.id.save).performClick();
    settle();
    assertEquals("https://devs.example", new LocalConfigRepository().getApiUrl());
    assertEquals("prod", new LocalConfigRepository().getUpdateMode());
    assertEquals(NavigationActivity.class.getName(), started(screen, NavigationActivity.class).getComponent().getClassName());
  }

  @Test
  public void afterTheServerSwitchTheRestartedMainScreenAsksTheChosenServer() throws Exception {
    CrmServer chosen = new CrmServer().start();
    try {
      LoggedInDevice.logIn(chosen);
      crm.addPurpose("Offer");
      chosen.addPurpose("Viewing");
      NavigationActivity screen = launch(new Intent(app, NavigationActivity.class));
      // what "App service"'s save calls; the dialog itself offers only the CRM's real hosts
      screen.obtainViewModel(NavigationViewModel.class).configureApi(chosen.getBaseUrl() + "/", true);
      settle();
      launch(started(screen, NavigationActivity.class)); // its view model fetches the dictionaries
      List<String> purposes = new ArrayList<>();
      new ConversationPurposeManager().getAll().forEach(purpose -> purposes.add(purpose.getName()));
      assertEquals(List.of("Viewing"), purposes);
    } finally {
      chosen.stop();
    }
  }

  @Test
  public void simCardChoiceIsStoredAndAuthorizationOpensTheLogin() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
    app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("TUTORIAL_WAS_DISPLAYED", true).commit();
    new LocalConfigRepository().setFlag(false);
    shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
        SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("Orange").buildSubscriptionInfo(),
        SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setDisplayName("Play").buildSubscriptionInfo());
    NavigationActivity screen = settings();
    tap(screen, R.string.sim_card_settings);
    Activity router = launch(started(screen, ConfigurationActivity.class));
    Dialog sims = ShadowDialog.getLatestDialog();
    RecyclerView list = sims.findViewById(R.id.simCards);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 1000);
    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick(); // Play off
    sims.findViewById(R.id.save).performClick();
    settle();
    List<SimCardEntity> stored = new LocalConfigRepository().getSimCards();
    assertEquals(1, stored.size());
    assertEquals(1, stored.get(0).getSubscriptionId());
    assertEquals(NavigationActivity.class.getName(), started(router, NavigationActivity.class).getComponent().getClassName());

    tap(screen, R.string.authorization);
    Intent login = started(screen, AuthenticationActivity.class);
    assertEquals("re_login_action", login.getAction());
    assertTrue(launch(login).findViewById(R.id.back).isShown());
  }

  @Test
  public void whatsAppSwitchStoresTheFlagAndAsksForNotificationAccess() {
    new LocalConfigRepository().setFlag(false); // answered once on the integration screen
    NavigationActivity screen = settings();
    tap(screen, R.string.integrate_with_whatsapp);
    assertEquals(Boolean.TRUE, new LocalConfigRepository().getFlag());
    assertTrue(((SwitchCompat) row(screen, R.string.integrate_with_whatsapp).findViewById(R.id.settingsSwitch)).isChecked());
    assertNotNull("no integration screen", started(screen, WhatsAppIntegrationActivity.class)); // no notification access yet

    tap(screen, R.string.integrate_with_whatsapp);
    assertEquals(Boolean.FALSE, new LocalConfigRepository().getFlag());
    assertFalse(((SwitchCompat) row(screen, R.string.integrate_with_whatsapp).findViewById(R.id.settingsSwitch)).isChecked());
  }

  @Test
  public void helpAndPrivacyOpenTheBrowserAndAboutOpensTheTutorial() {
    NavigationActivity screen = settings();
    started(screen, Void.class); // drains what the launch started
    tap(screen, R.string.help);
    Intent help = shadowOf(screen).getNextStartedActivity();
    tap(screen, R.string.privacy_policy);
    Intent privacy = shadowOf(screen).getNextStartedActivity();
    for (Intent page : new Intent[] {help, privacy}) {
      assertEquals(Intent.ACTION_VIEW, page.getAction());
      assertEquals("https", page.getData().getScheme());
    }
    assertNotEquals(help.getData(), privacy.getData());

    tap(screen, R.string.about_app);
    Activity about = launch(started(screen, TutorialActivity.class));
    assertFalse(about.isFinishing());
  }
}
