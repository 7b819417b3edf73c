package pl.galsadex.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.stubs.CrmServer;

/**
 * The app as Android starts it (the manifest's GalsadexApplication and its real component and database),
 * with the CRM stand-in started and the apiUrl setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected CrmServer crm;

  @Before
  public void startCrm() throws Exception {
    crm = new CrmServer().start();
    new LocalConfigRepository().setApiUrl(crm.getBaseUrl() + "/");
  }

  @After
  public void stopCrm() {
    crm.stop();
  }

  /** Runs the main looper until the background calls (Rx io threads, the stand-in) have answered. */
  protected static void settle() {
    for (int i = 0; i < 50; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    ShadowLooper.idleMainLooper();
  }

  /** WorkManager as the manifest's androidx.startup provider would start it (Robolectric does not run that provider). */
  protected static void startWorkManager() {
    Application application = ApplicationProvider.getApplicationContext();
    try {
      WorkManager.getInstance(application);
    } catch (IllegalStateException notStarted) {
      WorkManager.initialize(application, new Configuration.Builder().build());
    }
  }

  protected static <T extends Activity> T launch(Intent intent) {
    ActivityController<T> controller = Robolectric.<T>buildActivity(activityClass(intent), intent).setup();
    settle();
    return controller.get();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Activity> Class<T> activityClass(Intent intent) {
    try {
      return (Class<T>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** The texts a person sees on the activity's screen. */
  protected static List<String> visibleTexts(Activity activity) {
    return visibleTexts(activity.getWindow().getDecorView());
  }

  /** The texts shown in the view and its visible children. */
  protected static List<String> visibleTexts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) texts.add(text.toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
    }
  }
}
