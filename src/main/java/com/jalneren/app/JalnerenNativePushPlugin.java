/*
 * Gives the web layer a Firebase Cloud Messaging token through a Capacitor plugin. enable creates
 * the notification channel, asks for notification permission on Android 13 and later, then deletes
 * any existing token and fetches a new one. getToken fetches the current token without deleting
 * it. Both paths go through resolveToken, which sets up Firebase first and then resolves or
 * rejects the call once the token task completes.
 */
package com.jalneren.app;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

@CapacitorPlugin(
  name = "JalnerenNativePush",
  permissions = {
    @Permission(
      alias = "notifications",
      strings = { Manifest.permission.POST_NOTIFICATIONS }
    )
  }
)
public class JalnerenNativePushPlugin extends Plugin {
  private static final String CHANNEL_ID = "jalneren";

  @PluginMethod
  public void enable(PluginCall call) {
    createNotificationChannel();

    // POST_NOTIFICATIONS is a runtime permission only from API 33 on, so older devices go straight
    // to fetching the token.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (getPermissionState("notifications") != PermissionState.GRANTED) {
        // The pending call is passed to notificationPermissionCallback once the user answers, and
        // the return stops the call from being settled here as well.
        requestPermissionForAlias("notifications", call, "notificationPermissionCallback");
        return;
      }
    }

    resolveToken(call, true);
  }

  @PermissionCallback
  private void notificationPermissionCallback(PluginCall call) {
    // The grant is checked again because the user may have refused the prompt.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (getPermissionState("notifications") != PermissionState.GRANTED) {
        call.reject("notification_permission_denied");
        return;
      }
    }

    resolveToken(call, true);
  }

  @PluginMethod
  public void getToken(PluginCall call) {
    resolveToken(call, false);
  }

  private void resolveToken(PluginCall call, boolean refresh) {
    try {
      // getInstance throws IllegalStateException when no default app exists, and initializeApp
      // returns null when no Firebase options can be read from resources.
      try {
        FirebaseApp.getInstance();
      } catch (IllegalStateException error) {
        if (FirebaseApp.initializeApp(getContext()) == null) {
          call.reject("firebase_not_initialized");
          return;
        }
      }
    } catch (Exception error) {
      call.reject("firebase_initialization_failed", error);
      return;
    }

    // With refresh, the old token is deleted before a new one is requested, and the second step
    // runs whether or not the delete succeeded.
    Task<String> tokenTask = refresh
      ? FirebaseMessaging.getInstance().deleteToken().continueWithTask(
        ignoredTask -> FirebaseMessaging.getInstance().getToken()
      )
      : FirebaseMessaging.getInstance().getToken();

    tokenTask.addOnCompleteListener(task -> {
      // A null or empty token counts as a failure.
      if (task.isSuccessful() && task.getResult() != null && !task.getResult().isEmpty()) {
        JSObject result = new JSObject();
        result.put("token", task.getResult());
        result.put("permission", "granted");
        call.resolve(result);
        return;
      }

      Exception error = task.getException();
      // An IOException with message X becomes "IOException: X".
      String detail = error == null ? "fcm_token_unavailable" : error.getClass().getSimpleName() + ": " + error.getMessage();
      call.reject(detail, error);
    });
  }

  private void createNotificationChannel() {
    // Notification channels exist only from API 26 on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
    NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager == null) return;

    NotificationChannel channel = new NotificationChannel(
      CHANNEL_ID,
      "Avisos de JalneRen",
      NotificationManager.IMPORTANCE_HIGH
    );
    channel.setDescription("Notificaciones de JalneRen");
    manager.createNotificationChannel(channel);
  }
}
