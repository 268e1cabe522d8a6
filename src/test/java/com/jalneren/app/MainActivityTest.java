/*
 * Robolectric tests that launch MainActivity, invoke its JalnerenNativePush plugin through the
 * bridge, and keep each resolve or reject as a JSON string in responses, in the order they arrive.
 * call dispatches a method and idles the main looper so posted work completes. answer optionally
 * grants the notification permission and then delivers a permission result, so a pending request
 * can continue. Start replays enable, an allowed permission and getToken, and prints both
 * responses.
 */
package com.jalneren.app;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.provider.Settings;

import com.getcapacitor.PluginCall;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * JUnit makes a new instance for each test, so every test gets its own activity and an empty
   * list.
   */
  final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  final ArrayList<String> responses = new ArrayList<>();

  void call(String method) {
    activity.getBridge().callPluginMethod("JalnerenNativePush", method, new PluginCall(response -> responses.add(response.toString())));
    shadowOf(activity.getMainLooper()).idle();
  }

  void answer(boolean allow) {
    if (allow) shadowOf(activity.getApplication()).grantPermissions(POST_NOTIFICATIONS);
    // The requestPermissions who string routes this to onRequestPermissionsResult. Granting first
    // lets the resumed call see the new permission state.
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 0, Activity.RESULT_OK, null);
    shadowOf(activity.getMainLooper()).idle();
  }

  @Test
  public void launchRegistersBothPlugins() {
    assertNotNull(activity.getBridge().getPlugin("PushNotifications"));
    assertNotNull(activity.getBridge().getPlugin("JalnerenNativePush"));
  }

  @Test
  public void enableMakesChannelAndAsksPermissionThenRejectsOrResolves() {
    call("enable");
    assertEquals(NotificationManager.IMPORTANCE_HIGH, activity.getSystemService(NotificationManager.class).getNotificationChannel("jalneren").getImportance());
    answer(false);
    call("enable");
    answer(true);
    // The first enable answers only after the denial, so its answer is index 0. The second enable
    // answers after the grant, at index 1.
    assertEquals("{\"success\":false,\"error\":{\"message\":\"notification_permission_denied\"}}", responses.get(0));
    assertTrue(responses.get(1).endsWith("\"permission\":\"granted\"}}"));
  }

  @Test
  public void getTokenKeepsTokenUntilEnableRefreshesItAndFailsOffline() {
    shadowOf(activity.getApplication()).grantPermissions(POST_NOTIFICATIONS);
    call("getToken");
    call("getToken");
    call("enable");
    Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
    call("getToken");
    assertTrue(responses.get(0).contains("token"));
    assertEquals(responses.get(0), responses.get(1));
    // Index 2 is enable's response, compared here with the cached token from the second getToken.
    // Index 3 fails because airplane mode is on.
    assertNotEquals(responses.get(1), responses.get(2));
    assertEquals("{\"success\":false,\"error\":{\"message\":\"IOException: SERVICE_NOT_AVAILABLE\"}}", responses.get(3));
  }

  // Run by the README's start command.
  @RunWith(RobolectricTestRunner.class)
  public static class Start {
    @Test
    public void run() {
      MainActivityTest web = new MainActivityTest();
      web.call("enable");
      web.answer(true);
      web.call("getToken");
      System.out.println("enable, permission allowed: " + web.responses.get(0) + "\ngetToken: " + web.responses.get(1));
    }
  }
}
