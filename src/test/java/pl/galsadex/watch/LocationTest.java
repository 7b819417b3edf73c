package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import pl.galsadex.watch.data.local.database.dao.UserLocationDao;
import pl.galsadex.watch.location.LocationServiceChecker;
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;
import pl.galsadex.watch.service.GalsadexForegroundService;
import pl.galsadex.watch.service.feature.location.LocationUploader;

/**
 * The main screen starts the foreground service and, with the CRM's location module on and the permissions
 * granted, stores the phone's newest location (UserLocationDao) and sends it to the CRM.
 */
public class LocationTest extends AppTest {
  private final Application app = ApplicationProvider.getApplicationContext();

  @Test
  public void mainScreenStartsTheServiceAndUploadsTheLocation() throws Exception {
    fix(LocationManager.GPS_PROVIDER, 52.2297, 21.0122, 1_700_000_000_000L);
    mainScreenWithLocationModule();

    Intent started = shadowOf(app).getNextStartedService();
    assertNotNull("no service started", started);
    assertEquals(GalsadexForegroundService.class.getName(), started.getComponent().getClassName());
    GalsadexForegroundService service = Robolectric.buildService(GalsadexForegroundService.class, started).create().startCommand(0, 1).get();
    Notification ongoing = shadowOf(service).getLastForegroundNotification();
    assertNotNull("the service is not in the foreground", ongoing);
    assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    // ... and the periodic works that start it again, and take the location again, are scheduled.
    for (String work : new String[] {"galsadex_foreground_service_work", "location_work"}) {
      assertEquals(work, 1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get().size());
    }

    JsonArray sent = crm.getLocations(LoggedInDevice.EMAIL);
    assertEquals(sent.toString(), 1, sent.size());
    JsonObject location = sent.get(0).getAsJsonObject();
    assertEquals(52.2297, location.get("lat").getAsDouble(), 1e-6);
    assertEquals(21.0122, location.get("lng").getAsDouble(), 1e-6);
    assertEquals(1_700_000_000_000L, location.get("time").getAsLong());
    assertTrue("a sent location stays stored", locations().getUserLocations().isEmpty());
  }

  @Test
  public void locationTheCrmRefusesStaysStoredAndGoesWithTheNext() {
    mainScreenWithLocationModule();
    crm.setPaymentPlanActive(LoggedInDevice.EMAIL, false);
    fix(LocationManager.NETWORK_PROVIDER, 50.0647, 19.9450, 1_700_000_100_000L);
    new LocationServiceChecker(app).checkLocationService(); // what the periodic "location_work" runs
    settle();
    assertEquals(0, crm.getLocations(LoggedInDevice.EMAIL).size());
    assertEquals(1, locations().getUserLocations().size());
    assertTrue(locations().getUserLocations().get(0).getMobile());

    crm.setPaymentPlanActive(LoggedInDevice.EMAIL, true);
    fix(LocationManager.GPS_PROVIDER, 50.0650, 19.9460, 1_700_000_200_000L);
    new LocationServiceChecker(app).checkLocationService();
    settle();
    assertEquals(2, crm.getLocations(LoggedInDevice.EMAIL).size());
    assertTrue(locations().getUserLocations().isEmpty());
  }

  /** The router's account check stores the CRM's configuration (location module on, tracked days), then the main screen opens. */
  private Activity mainScreenWithLocationModule() {
    LoggedInDevice.logIn(crm);
    crm.setConfig("isLocationModuleEnabled", true);
    crm.setConfig("trackedDaysOfWeek", List.of("1", "2", "3", "4", "5"));
    new LocalConfigRepository().setFlag(false);
    app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("TUTORIAL_WAS_DISPLAYED", true).commit();
    shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    Activity router = launch(new Intent(app, ConfigurationActivity.class));
    Intent next = shadowOf(router).getNextStartedActivity();
    assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    return MainScreenTest.openMainScreen(next);
  }

  private void fix(String provider, double lat, double lng, long time) {
    Location location = new Location(provider);
    location.setLatitude(lat);
    location.setLongitude(lng);
    location.setTime(time);
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
  }

  private static UserLocationDao locations() {
    return new LocationUploader().database.userLocationDao();
  }
}
