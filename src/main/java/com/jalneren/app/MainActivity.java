/*
 * Starts the Capacitor bridge activity with the push notifications plugin and the app's own native
 * push plugin both registered.
 */
package com.jalneren.app;

import android.os.Bundle;

import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(PushNotificationsPlugin.class);
    registerPlugin(JalnerenNativePushPlugin.class);
    // Plugins registered before super.onCreate are used when the bridge is built; after that, they
    // are registered again directly on the bridge if it exists.
    super.onCreate(savedInstanceState);
    if (getBridge() != null) {
      getBridge().registerPlugin(PushNotificationsPlugin.class);
      getBridge().registerPlugin(JalnerenNativePushPlugin.class);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
