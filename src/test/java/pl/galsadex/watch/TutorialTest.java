package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import pl.galsadex.watch.data.local.database.entity.UserEntity;
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity;
import pl.galsadex.watch.presentation.activity.data_usage.CallLogDataUsageActivity;
import pl.galsadex.watch.presentation.activity.intro.TutorialActivity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;

/** The tutorial pages through its five pages; Next on the last one marks it seen and hands back to the router. */
public class TutorialTest extends AppTest {

  @Test
  public void nextThroughAllPagesMarksTheTutorialSeenAndTheRouterMovesOn() {
    Context context = ApplicationProvider.getApplicationContext();
    UserEntity user = new UserEntity();
    user.setEmail("ewa.maj@biuro.example");
    user.setPhoneNumber("602303404");
    new LocalConfigRepository().getUserDao().insertUser(user);

    Activity tutorial = launch(new Intent(context, TutorialActivity.class));
    ViewPager pager = tutorial.findViewById(R.id.tutorialPager);
    View next = tutorial.findViewById(R.id.nextButton);
    for (int page = 1; page <= 4; page++) {
      next.performClick();
      settle();
      assertEquals(page, pager.getCurrentItem());
    }
    assertNull("left before the last page", shadowOf(tutorial).getNextStartedActivity());

    next.performClick();
    Intent back = shadowOf(tutorial).getNextStartedActivity();
    assertEquals(ConfigurationActivity.class.getName(), back.getComponent().getClassName());
    // The router no longer shows the tutorial: its next step is the call-log consent screen.
    Activity router = launch(back);
    assertEquals(CallLogDataUsageActivity.class.getName(),
        shadowOf(router).getNextStartedActivity().getComponent().getClassName());
  }
}
