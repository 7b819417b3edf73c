package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import pl.galsadex.watch.data.local.database.entity.UserEntity;
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel;
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity;
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;

/**
 * Call detection and the in-call overlay: the manifest's PhoneCallUiStateReceiver gets a real PHONE_STATE
 * RINGING broadcast for a logged-in user with overlay permission, starts ActiveConversationDetailsActivity, and the
 * overlay asks the stand-in (checkMultiPhone) who calls.
 */
public class CallTest extends AppTest {
  static final String EMAIL = "agent@example.com";
  static final String IMEI = "imei-1";

  @Before
  public void loggedInUser() {
    crm.addUser(EMAIL, "600100200");
    crm.registerImei(EMAIL, IMEI);
    crm.setPaymentPlanActive(EMAIL, true);
    crm.setTrackerSubscription(EMAIL, true);
    logIn();
    ShadowSettings.setCanDrawOverlays(true);
    phoneIdle();
  }

  /** The receiver keeps the last call state in statics, which outlive one test: the phone starts idle. */
  static void phoneIdle() {
    try {
      java.lang.reflect.Field state = pl.galsadex.watch.broadcasts.PhoneCallStateReceiver.class.getDeclaredField("previousCallState");
      state.setAccessible(true);
      state.setInt(null, TelephonyManager.CALL_STATE_IDLE);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** What the login stores: the e-mail preference and the user row. */
  static void logIn() {
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        .putString("myEmail", EMAIL).putString("IMEI", IMEI).putString("myNumberPhone", "600100200").commit();
    UserEntity user = new UserEntity();
    user.setEmail(EMAIL);
    user.setImei(IMEI);
    user.setPhoneNumber("600100200");
    new LocalConfigRepository().getUserDao().insertUser(user);
  }

  static void phoneState(String state, String number) {
    Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    intent.putExtra(TelephonyManager.EXTRA_STATE, state);
    intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    ApplicationProvider.getApplicationContext().sendBroadcast(intent);
  }

  /** Idles the main looper for about the given real time, so Rx timers and stand-in answers arrive. */
  static void wait(int ms) {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) settle();
  }

  /** The activity the receiver started, created and resumed. */
  static <T extends Activity> T startedBy(Class<T> type) {
    Application app = ApplicationProvider.getApplicationContext();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertNotNull("no activity was started", started);
    assertEquals(type.getName(), started.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, started).setup().get();
    settle();
    return activity;
  }

  /** The texts on the overlay windows the activity added. */
  static List<String> overlayTexts(Activity activity) {
    ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
    List<String> texts = new ArrayList<>();
    for (View view : wm.getViews()) collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
  }

  @Test
  public void ringingKnownNumberOpensOverlayWithTheContact() {
    crm.addContact("555000123", "Jan", "Kowalski", "ACME");
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "555000123");
    wait(2500);
    ActiveConversationDetailsActivity overlay = startedBy(ActiveConversationDetailsActivity.class);
    wait(1500);
    List<String> texts = overlayTexts(overlay);
    System.out.println("[call] known: " + texts);
    assertTrue(texts.toString(), String.join(" ", texts).contains("Jan"));
  }

  @Test
  public void ringingUnknownNumberShowsNotFound() {
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "555999888");
    wait(2500);
    ActiveConversationDetailsActivity overlay = startedBy(ActiveConversationDetailsActivity.class);
    wait(1500);
    List<String> texts = overlayTexts(overlay);
    System.out.println("[call] unknown: " + texts);
    String notFound = overlay.getString(R.string.contact_not_found_in_company, "555999888");
    assertTrue(texts.toString(), texts.contains(notFound));
  }

  @Test
  public void numberOnNeverRegisterListOpensNothing() {
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "555000777");
    wait(2500);
    Intent overlay = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    assertNotNull(overlay);
    // what the overlay's "never register" choice does with its conversation
    new ConversationActionsViewModel().blockInterlocutor(overlay.getParcelableExtra("CONVERSATION"));
    phoneIdle();
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "555000777");
    wait(2500);
    assertNull(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
  }

  private static View overlayView(Activity activity, int id) {
    ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
    for (View root : wm.getViews()) {
      View found = root.findViewById(id);
      if (found != null) return found;
    }
    throw new AssertionError("no overlay view " + activity.getResources().getResourceEntryName(id));
  }

  /** The overlay's minimise button collapses it to the expand widget, the expand widget opens it again, and close removes it. */
  @Test
  public void overlayMinimisesExpandsAndCloses() {
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "555999888");
    wait(2500);
    ActiveConversationDetailsActivity overlay = startedBy(ActiveConversationDetailsActivity.class);
    wait(1500);
    // the fetch is done, so the overlay is expanded
    assertEquals(View.VISIBLE, overlayView(overlay, R.id.callDetailsContainer).getVisibility());
    assertEquals(View.VISIBLE, overlayView(overlay, R.id.minimizeWidget).getVisibility());
    assertTrue(overlayView(overlay, R.id.expandWidget).getVisibility() != View.VISIBLE);

    overlayView(overlay, R.id.minimizeWidget).performClick();
    settle();
    assertTrue(overlayView(overlay, R.id.callDetailsContainer).getVisibility() != View.VISIBLE);
    assertTrue(overlayView(overlay, R.id.minimizeWidget).getVisibility() != View.VISIBLE);
    assertEquals(View.VISIBLE, overlayView(overlay, R.id.expandWidget).getVisibility());

    overlayView(overlay, R.id.expandWidget).performClick();
    settle();
    assertEquals(View.VISIBLE, overlayView(overlay, R.id.callDetailsContainer).getVisibility());
    assertEquals(View.VISIBLE, overlayView(overlay, R.id.minimizeWidget).getVisibility());
    assertTrue(overlayView(overlay, R.id.expandWidget).getVisibility() != View.VISIBLE);

    View overlayRoot = overlayView(overlay, R.id.minimizeWidget).getRootView();
    org.greenrobot.eventbus.EventBus.getDefault().post(new pl.galsadex.watch.domain.model.event.CloseActiveConversationScreenEvent());
    settle();
    ShadowWindowManagerImpl wm = Shadow.extract(overlay.getSystemService(Context.WINDOW_SERVICE));
    assertTrue("the overlay is still in the window manager", !wm.getViews().contains(overlayRoot));
    assertTrue(overlayTexts(overlay).toString(), overlayTexts(overlay).isEmpty());
    assertTrue("the overlay's activity did not finish", overlay.isFinishing());
  }

  /** Dragging the minimised overlay by its expand widget moves its window, and the call then goes on to its note. */
  @Test
  public void draggedOverlayMovesAndTheCallGoesOnToItsNote() {
    CallLogProvider.install();
    CallLogProvider.addCall("555999888", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 60);
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "555999888");
    wait(2500);
    ActiveConversationDetailsActivity overlay = startedBy(ActiveConversationDetailsActivity.class);
    wait(1500);
    overlayView(overlay, R.id.minimizeWidget).performClick();
    settle();
    View handle = overlayView(overlay, R.id.expandWidget);
    int y = ((WindowManager.LayoutParams) handle.getRootView().getLayoutParams()).y;
    handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
    handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
    settle();
    assertEquals(y + 50, ((WindowManager.LayoutParams) handle.getRootView().getLayoutParams()).y);

    phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "555999888");
    wait(2000);
    Application app = ApplicationProvider.getApplicationContext();
    shadowOf(app).clearNextStartedActivities();
    phoneState(TelephonyManager.EXTRA_STATE_IDLE, "555999888");
    wait(3000);
    assertEquals(ConversationDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }
}
