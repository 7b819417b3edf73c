package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import pl.galsadex.watch.data.local.database.entity.UserEntity;
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity;
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;
import pl.galsadex.watch.presentation.activity.unpaid_app.NeededSubscriptionActivity;
import pl.galsadex.watch.presentation.activity.unpaid_app.UnpaidAppActivity;
import pl.galsadex.watch.presentation.activity.whatsapp.WhatsAppIntegrationActivity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;

/**
 * With the login and tutorial done and the consent permissions granted, the router asks the CRM about the
 * account and opens the screen its answer names.
 */
public class AccountTest extends AppTest {
  private static final String EMAIL = "piotr.lis@biuro.example";
  private static final String PHONE = "+48 601 202 303";
  private static final String IMEI = "8c41d0e97a2b3f65";

  private final Application application = ApplicationProvider.getApplicationContext();

  @Before
  public void loggedInDevice() {
    UserEntity user = new UserEntity();
    user.setEmail(EMAIL);
    user.setPhoneNumber(PHONE);
    user.setImei(IMEI);
    new LocalConfigRepository().getUserDao().insertUser(user);
    application.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        .putBoolean("TUTORIAL_WAS_DISPLAYED", true).commit();
    shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
    crm.addUser(EMAIL, PHONE);
    crm.registerImei(EMAIL, IMEI);
  }

  @Test
  public void planNotActiveOpensTheUnpaidScreen() {
    crm.setTrackerSubscription(EMAIL, true);
    assertEquals(UnpaidAppActivity.class.getName(), routed().getComponent().getClassName());
  }

  @Test
  public void missingSubscriptionOpensTheNeededSubscriptionScreen() {
    crm.setPaymentPlanActive(EMAIL, true);
    assertEquals(NeededSubscriptionActivity.class.getName(), routed().getComponent().getClassName());
  }

  @Test
  public void paidAndSubscribedOpensTheMainScreen() {
    crm.setPaymentPlanActive(EMAIL, true);
    crm.setTrackerSubscription(EMAIL, true);
    assertEquals(NavigationActivity.class.getName(), routed().getComponent().getClassName());
  }

  @Test
  public void deviceTheCrmDoesNotKnowIsLoggedOut() {
    crm.registerImei(EMAIL, "0f0f0f0f0f0f0f0f");
    Intent next = routed();
    assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("unknownImei", next.getAction());
    assertNull(new LocalConfigRepository().getUserDao().getUser());
  }

  @Test
  public void whatsAppQuestionIsAskedOnceThenTheRouterGoesOn() {
    crm.setPaymentPlanActive(EMAIL, true);
    crm.setTrackerSubscription(EMAIL, true);
    ActivityController<ConfigurationActivity> router = Robolectric.buildActivity(ConfigurationActivity.class).setup();
    Intent question = shadowOf(router.get()).getNextStartedActivity();
    assertEquals(WhatsAppIntegrationActivity.class.getName(), question.getComponent().getClassName());
    launch(question).findViewById(R.id.declineButton).performClick();
    assertEquals(Boolean.FALSE, new LocalConfigRepository().getFlag());

    router.pause().resume();
    settle();
    assertEquals(NavigationActivity.class.getName(), shadowOf(router.get()).getNextStartedActivity().getComponent().getClassName());
    // the next start does not ask again
    assertEquals(NavigationActivity.class.getName(), routed().getComponent().getClassName());
  }

  @Test
  public void withTheCrmUnreachableTheRouterSaysSoAndStays() {
    new LocalConfigRepository().setFlag(false);
    crm.stop();
    Activity router = launch(new Intent(application, ConfigurationActivity.class));
    assertNull(shadowOf(router).getNextStartedActivity());
    assertEquals(router.getString(R.string.no_internet), LoginTest.shownMessage(router));
  }

  private Intent routed() {
    new LocalConfigRepository().setFlag(false); // the WhatsApp question answered
    Activity router = launch(new Intent(application, ConfigurationActivity.class));
    return shadowOf(router).getNextStartedActivity();
  }
}
