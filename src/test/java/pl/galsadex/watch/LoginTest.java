package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import pl.galsadex.watch.appmessage.AppMessageDialog;
import pl.galsadex.watch.data.local.database.dao.UserDao;
import pl.galsadex.watch.data.local.database.entity.UserEntity;
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity;
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity;
import pl.galsadex.watch.presentation.activity.intro.TutorialActivity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;

/** The login screen sends the e-mail, phone and device id to the CRM's authorize and acts on its answer. */
public class LoginTest extends AppTest {
  private static final String EMAIL = "anna.nowak@biuro.example";
  private static final String PHONE = "600100200";
  private static final String DEVICE_ID = "5f3c9e21a7b04d18";

  private final Context context = ApplicationProvider.getApplicationContext();
  private final Locale systemLocale = Locale.getDefault();

  @Before
  public void deviceId() {
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
  }

  @After
  public void restoreLocale() {
    Locale.setDefault(systemLocale);
  }

  @Test
  public void polishChosenOnTheLoginScreenShowsPolishTexts() {
    Activity login = launch(new Intent(context, AuthenticationActivity.class));
    login.findViewById(R.id.languageSelector).performClick();
    SettingsTest.choosePolish();
    assertTrue(visibleTexts(login).toString(), visibleTexts(login).contains("Zaloguj"));
    assertTrue(visibleTexts(launch(new Intent(context, AuthenticationActivity.class))).contains("Zaloguj"));
  }

  @Test
  public void knownUserIsStoredAndTheRouterTakesTheNextStep() {
    crm.addUser(EMAIL, PHONE);
    crm.registerImei(EMAIL, DEVICE_ID);

    Activity login = logIn(EMAIL, PHONE);

    UserEntity user = userDao().getUser();
    assertNotNull("no user stored", user);
    assertEquals(EMAIL, user.getEmail());
    assertEquals(PHONE, user.getPhoneNumber());
    assertEquals(DEVICE_ID, user.getImei());
    Intent next = shadowOf(login).getNextStartedActivity();
    assertEquals(ConfigurationActivity.class.getName(), next.getComponent().getClassName());
    // The router, now with a user, goes on to the tutorial.
    Activity router = launch(next);
    assertEquals(TutorialActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void unknownUserGetsTheLoginErrorAndNothingIsStored() {
    Activity login = logIn(EMAIL, PHONE);

    assertEquals(context.getString(R.string.authentication_error), shownMessage(login));
    assertNull(userDao().getUser());
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  @Test
  public void malformedEmailIsRefusedBeforeAnyRequest() {
    crm.addUser(EMAIL, PHONE);
    crm.registerImei(EMAIL, DEVICE_ID);

    Activity login = logIn("anna.nowak(at)biuro.example", PHONE);

    assertEquals(context.getString(R.string.incorrectdata), shownMessage(login));
    assertNull(userDao().getUser());
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  @Test
  public void imeiUpdateTheCrmRefusesShowsTheLoginError() {
    crm.addUser(EMAIL, PHONE);

    Activity login = logIn(new Intent(context, AuthenticationActivity.class)
        .setAction("update_imei_action").putExtra("update_imei_token", "used-token"), EMAIL, PHONE);

    assertEquals(context.getString(R.string.authentication_error), shownMessage(login));
    assertEquals("", crm.getImei(EMAIL));
  }

  private Activity logIn(String email, String phone) {
    return logIn(new Intent(context, AuthenticationActivity.class), email, phone);
  }

  private Activity logIn(Intent screen, String email, String phone) {
    Activity login = launch(screen);
    ((EditText) login.findViewById(R.id.email)).setText(email);
    ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
    login.findViewById(R.id.loginButton).performClick();
    settle();
    return login;
  }

  static String shownMessage(Activity activity) {
    Fragment message = ((AppCompatActivity) activity).getSupportFragmentManager()
        .findFragmentByTag(AppMessageDialog.class.getName());
    assertNotNull("no message shown", message);
    return ((TextView) message.requireView().findViewById(R.id.message)).getText().toString();
  }

  private static UserDao userDao() {
    return new LocalConfigRepository().getUserDao();
  }
}
