package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.provider.CallLog;
import androidx.test.core.app.ApplicationProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import pl.galsadex.watch.conversations.ConversationsViewModel;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.ConversationSynchronizationDataEntity;
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import pl.galsadex.watch.domain.model.v2.conversation.Conversation;
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity;
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity;

/** The home tab of the main screen lists the calls of the phone's call log. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallHistoryTest extends AppTest {

  @Test
  public void homeTabListsCallLogCalls() {
    LoggedInDevice.logIn(crm);
    Application application = ApplicationProvider.getApplicationContext();
    shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG);
    CallLogProvider.install();
    CallLogProvider.addCall("600700800", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60 * 60 * 1000L, 95);

    startWorkManager();
    Activity screen = launch(new Intent(application, NavigationActivity.class));
    List<String> texts = visibleTexts(screen);
    System.out.println("[history] " + texts);
    assertTrue(texts.toString(), texts.contains("600 700 800"));

    // A phone is up for more than the list's 3 s double-tap guard; then a tap opens the call's details.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    screen.findViewById(R.id.container).performClick();
    Intent next;
    while ((next = shadowOf(screen).getNextStartedActivity()) != null
        && !ConversationDetailsActivity.class.getName().equals(next.getComponent().getClassName())) {}
    assertNotNull("the call's details were not opened", next);
    Conversation opened = next.getParcelableExtra("CONVERSATION");
    assertEquals("600700800", opened.getPhoneNumber());
    assertEquals(95, opened.getCallDuration());
  }

  private Activity homeTabWithOneCall() {
    LoggedInDevice.logIn(crm);
    Application application = ApplicationProvider.getApplicationContext();
    shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
    CallLogProvider.install();
    CallLogProvider.addCall("600700800", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60 * 60 * 1000L, 95);
    startWorkManager();
    Activity screen = launch(new Intent(application, NavigationActivity.class));
    assertTrue(visibleTexts(screen).contains("600 700 800"));
    return screen;
  }

  /** The callback the swipe controller attached to the list, as a finished swipe calls it. */
  private static void swipe(Activity screen, int direction) {
    RecyclerView list = screen.findViewById(R.id.calls);
    ItemTouchHelper helper = null;
    for (int i = 0; i < list.getItemDecorationCount(); i++) {
      if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
    }
    assertNotNull("no swipe actions on the list", helper);
    try {
      java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
      callback.setAccessible(true);
      RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
      assertNotNull(row);
      ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(row, direction);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    settle();
  }

  static void tab(Activity screen, int id) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    screen.findViewById(id).performClick();
    settle();
  }

  @Test
  public void leftSwipeDoesNotRegisterTheCallOnce() {
    Activity screen = homeTabWithOneCall();
    tab(screen, R.id.notSynchronizedConversationsTab);
    System.out.println("[history] not synchronized: " + visibleTexts(screen));
    assertTrue(visibleTexts(screen).contains("600 700 800"));

    swipe(screen, ItemTouchHelper.LEFT);
    ConversationSynchronizationDao dao = new ConversationsViewModel().conversationSynchronizationDataDao;
    List<ConversationSynchronizationDataEntity> done = dao.getConversationSynchronizationData(SynchronizationState.SYNCHRONIZED);
    assertEquals(1, done.size());
    assertEquals("600700800", done.get(0).getPhoneNumber());

    tab(screen, R.id.allConversationsTextViewTab);
    tab(screen, R.id.notSynchronizedConversationsTab);
    System.out.println("[history] after left swipe: " + visibleTexts(screen));
    assertTrue(visibleTexts(screen).toString(), !visibleTexts(screen).contains("600 700 800"));
  }

  @Test
  public void rightSwipeCallsTheNumber() {
    Activity screen = homeTabWithOneCall();
    swipe(screen, ItemTouchHelper.RIGHT);
    Intent next;
    while ((next = shadowOf(screen).getNextStartedActivity()) != null && !Intent.ACTION_CALL.equals(next.getAction())) {}
    assertNotNull("no call was started", next);
    assertEquals("tel:600700800", next.getData().toString());
  }

  /** The list may be laid out again (a scroll, a frame) right after a tab switch, before anything else runs. */
  @Test
  public void listLaidOutRightAfterATabSwitchShowsThatTabsRows() {
    Activity screen = homeTabWithOneCall();
    swipe(screen, ItemTouchHelper.LEFT);
    tab(screen, R.id.notSynchronizedConversationsTab);

    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    screen.findViewById(R.id.allConversationsTextViewTab).performClick();
    RecyclerView list = screen.findViewById(R.id.calls);
    list.requestLayout();
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    settle();
    assertEquals(List.of("600 700 800"), visibleTexts(list).stream().filter(text -> text.startsWith("600")).toList());
  }
}
