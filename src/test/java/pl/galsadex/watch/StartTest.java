package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.settings.remote.RemoteConfigRepository;

/**
 * The start (README): the launcher Activity of the manifest, then each screen it routes to. Prints what the
 * last screen shows and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

  @Test
  public void launcherRoutesToLoginWhenNoUserIsStored() throws Exception {
    Context context = ApplicationProvider.getApplicationContext();
    // onCreate stored the default config rows (the apiUrl update needs the local one)
    assertEquals(crm.getBaseUrl() + "/", new LocalConfigRepository().getApiUrl());
    assertNotNull(new RemoteConfigRepository().remoteConfigurationDao.loadRemoteConfig());
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertNotNull("no launcher activity in the manifest", intent);
    Activity screen = launch(intent);
    Intent next;
    while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
      System.out.println("[start] " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
      screen = launch(next);
    }
    assertEquals(AuthenticationActivity.class, screen.getClass());
    System.out.println("[start] screen: " + screen.getClass().getSimpleName() + " shows " + visibleTexts(screen));
    assertFalse(visibleTexts(screen).isEmpty());
    save(screen, new File("target/start.png"));
  }

  private static void save(Activity activity, File file) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("[start] saved " + file.getAbsolutePath());
  }
}
