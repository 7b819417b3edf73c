package pl.galsadex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import pl.galsadex.watch.broadcasts.PhoneCallUiStateReceiver;
import pl.galsadex.watch.data.local.database.entity.WhatsAppConversationEntity;
import pl.galsadex.watch.domain.model.whatsapp.OpenWhatsAppIntegrationScreenEvent;
import pl.galsadex.watch.domain.model.whatsapp.StartWhatsAppListener;
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity;
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity;
import pl.galsadex.watch.service.WhatsAppNotificationListenerService;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.whatsapp.state.WhatsAppCallHolder;

/**
 * WhatsApp calls: with notification access granted and the WhatsApp flag on, the listener service sees
 * WhatsApp's call notification, opens the in-call screen, and on its removal stores the WhatsApp conversation
 * and opens the note screen; without access, turning the integration on asks for it.
 */
public class WhatsAppTest extends AppTest {
  static final String NUMBER = "48500600700";

  private final List<Object> integrationScreenEvents = new ArrayList<>();

  @Before
  public void loggedInUserWithWhatsAppOn() {
    LoggedInDevice.logIn(crm);
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        .putString("myEmail", LoggedInDevice.EMAIL).putString("IMEI", LoggedInDevice.IMEI)
        .putString("myNumberPhone", LoggedInDevice.PHONE).commit();
    new LocalConfigRepository().setFlag(true);
    ShadowSettings.setCanDrawOverlays(true);
    CallTest.phoneIdle();
    WhatsAppCallHolder.INSTANCE.setBuilder(null);
    EventBus.getDefault().register(this);
  }

  @After
  public void unregister() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(OpenWhatsAppIntegrationScreenEvent event) {
    integrationScreenEvents.add(event);
  }

  private static void notificationAccess(boolean granted) {
    Context context = ApplicationProvider.getApplicationContext();
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    shadowOf(manager).setNotificationListenerAccessGranted(
        new ComponentName(context, WhatsAppNotificationListenerService.class), granted);
  }

  /** WhatsApp's notification of an incoming call from a number it knows no name for. */
  private static StatusBarNotification whatsAppCall(Context context) {
    Notification notification = new Notification.Builder(context, "calls")
        .setContentTitle(NUMBER)
        .setCategory(Notification.CATEGORY_CALL)
        .build();
    return new StatusBarNotification("com.whatsapp", "com.whatsapp", 7, null, 10123, 0, notification,
        Process.myUserHandle(), null, System.currentTimeMillis());
  }

  @Test
  public void whatsAppCallOpensOverlayThenStoresConversationAndOpensNote() {
    notificationAccess(true);
    Application app = ApplicationProvider.getApplicationContext();
    WhatsAppNotificationListenerService service =
        Robolectric.buildService(WhatsAppNotificationListenerService.class).create().get();
    StatusBarNotification call = whatsAppCall(app);

    service.onNotificationPosted(call);
    CallTest.wait(2500);
    Intent overlay = shadowOf(app).getNextStartedActivity();
    assertNotNull("no in-call screen was started", overlay);
    assertEquals(ActiveConversationDetailsActivity.class.getName(), overlay.getComponent().getClassName());

    service.onNotificationRemoved(call);
    CallTest.wait(2500);
    List<WhatsAppConversationEntity> stored = new ArrayList<>();
    for (WhatsAppConversationEntity row : new PhoneCallUiStateReceiver().whatsAppConversationDao.getWhatsAppConversations()) {
      if (row != null) stored.add(row);
    }
    assertEquals(1, stored.size());
    assertEquals(NUMBER, stored.get(0).getPhoneNumber());
    Intent note = shadowOf(app).getNextStartedActivity();
    assertNotNull("no note screen was started", note);
    assertEquals(ConversationDetailsActivity.class.getName(), note.getComponent().getClassName());
  }

  @Test
  public void withoutNotificationAccessTheIntegrationScreenAsksForIt() {
    notificationAccess(false);
    EventBus.getDefault().post(StartWhatsAppListener.INSTANCE);
    settle();
    assertTrue("no OpenWhatsAppIntegrationScreenEvent", !integrationScreenEvents.isEmpty());
  }
}
