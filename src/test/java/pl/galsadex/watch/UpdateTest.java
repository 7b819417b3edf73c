package pl.galsadex.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import pl.galsadex.watch.presentation.activity.applicationupdate.ApplicationUpdateActivity;
import pl.galsadex.watch.usecase.openupdate.OpenUpdateActivityUseCase;
import pl.galsadex.watch.utils.storage.ResponseToApkConverter;

/**
 * The app's own update: for a version-mismatch code OpenUpdateActivityUseCase opens the update screen, which
 * downloads the APK from the update host (the UPDATE_HOST setting, here the stand-in) and opens the installer for it
 * through the app's FileProvider.
 */
public class UpdateTest extends AppTest {
  private static final byte[] APK = "PK\u0003\u0004 new version".getBytes(StandardCharsets.ISO_8859_1);

  private static Application app() {
    return ApplicationProvider.getApplicationContext();
  }

  @Before
  public void updateHostIsTheStandIn() {
    crm.putFile("/pobieranie/Vendor_Tracker.apk", APK);
    app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        .putString("UPDATE_HOST", crm.getBaseUrl()).commit();
  }

  /** Opens the update screen as the code does for the given answer code; returns what it started next, if anything. */
  private static Intent openUpdateScreen(String code) {
    new OpenUpdateActivityUseCase().open(code, app());
    ApplicationUpdateActivity screen = launch(shadowOf(app()).getNextStartedActivity());
    for (int i = 0; i < 5 && !screen.isFinishing(); i++) settle();
    assertTrue("the update screen did not close", screen.isFinishing());
    return shadowOf(app()).getNextStartedActivity();
  }

  @Test
  public void versionMismatchDownloadsTheApkAndOpensTheInstaller() throws java.io.IOException {
    Intent installer = openUpdateScreen("wrongMajorVersion");
    assertNotNull("the installer was not opened", installer);
    assertEquals(Intent.ACTION_VIEW, installer.getAction());
    assertEquals("application/vnd.android.package-archive", installer.getType());
    assertEquals(app().getPackageName() + ".provider", installer.getData().getAuthority());
    assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    File apk = new File(ResponseToApkConverter.INSTANCE.getApkPath(app()));
    assertEquals("/apk/" + apk.getName(), installer.getData().getPath()); // provider_paths' name for the files folder
    assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
  }

  @Test
  public void otherCodeDownloadsNothing() {
    assertNull(openUpdateScreen("wrongImei"));
    assertFalse(new File(ResponseToApkConverter.INSTANCE.getApkPath(app())).exists());
  }
}
