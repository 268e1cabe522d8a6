// Stand-in for Firebase Cloud Messaging.
package com.google.firebase.messaging;

import android.provider.Settings;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {
  private static FirebaseMessaging instance;
  private final FirebaseApp app = FirebaseApp.getInstance();
  private String token;

  public static FirebaseMessaging getInstance() {
    if (instance == null) instance = new FirebaseMessaging();
    return instance;
  }

  public Task<String> getToken() {
    // The token is a random UUID made locally and kept until deleteToken, unlike Firebase, which
    // fetches tokens from its servers.
    if (token == null) token = UUID.randomUUID().toString();
    return online(token);
  }

  public Task<Void> deleteToken() {
    token = null;
    return online(null);
  }

  private <T> Task<T> online(T result) {
    // Only a nonzero airplane-mode setting counts as offline, and every other network state
    // passes. Results are returned as already-completed tasks.
    if (Settings.Global.getInt(app.getApplicationContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
      return Tasks.forResult(result);
    }
    return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
  }
}
