package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import pl.galsadex.watch.data.local.database.dao.ReminderDao;
import pl.galsadex.watch.data.local.database.entity.ReminderEntity;
import pl.galsadex.watch.domain.model.v2.conversation.Conversation;
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType;
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;
import pl.galsadex.watch.presentation.activity.reminders.RemindersActivity;
import pl.galsadex.watch.presentation.activity.reminders.RemindersViewModel;

/** The stored reminders, opened from the main screen's toolbar bell, are listed, open their conversation and are deleted. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemindersTest extends AppTest {

  @Test
  public void storedRemindersAreListedOpenedAndDeleted() {
    LoggedInDevice.logIn(crm);
    ReminderDao reminders = new RemindersViewModel().remindersDao;
    long hour = 60 * 60 * 1000L;
    long later = System.currentTimeMillis() + hour;
    reminders.insertReminder(new ReminderEntity(later, "600700800", ConversationType.Incoming.INSTANCE,
        "2024-05-06T10:00:00", "2024-05-06T10:03:00", 180, "Send the offer", false));
    reminders.insertReminder(new ReminderEntity(later + hour, "600111222", ConversationType.Outgoing.INSTANCE,
        "2024-05-07T09:00:00", "2024-05-07T09:01:00", 60, "Ask about the flat", false));
    Application app = ApplicationProvider.getApplicationContext();
    CallLogProvider.install();
    startWorkManager();
    NavigationActivity main = launch(new Intent(app, NavigationActivity.class));
    main.findViewById(R.id.toolbarReminder).performClick();
    RemindersActivity screen = launch(SettingsTest.started(main, RemindersActivity.class));
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    assertEquals(2, list.getAdapter().getItemCount());
    String shown = visibleTexts(screen).toString();
    assertTrue(shown, shown.contains("Send the offer") && shown.contains("Ask about the flat"));

    ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); // the rows' safe-click guard
    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reminderContainer).performClick();
    Intent conversation = shadowOf(screen).getNextStartedActivity();
    assertEquals(ConversationDetailsActivity.class.getName(), conversation.getComponent().getClassName());
    assertEquals("Send the offer", conversation.getStringExtra("REMINDER_MESSAGE"));
    Conversation call = conversation.getParcelableExtra("CONVERSATION");
    assertEquals("600700800", call.getPhoneNumber());
    assertEquals("Send the offer", call.getReminders().get(0).getMessage());

    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove).performClick();
    settle();
    List<ReminderEntity> left = reminders.getReminders(false);
    assertEquals(1, left.size());
    assertEquals("Send the offer", left.get(0).getMessage());
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove).performClick();
    settle();
    assertTrue(reminders.getReminders(false).isEmpty());
    assertTrue(screen.isFinishing());
  }
}
