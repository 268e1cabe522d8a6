// Stand-in for Capacitor's BridgeActivity.
package com.getcapacitor;

import android.app.Activity;

public class BridgeActivity extends Activity {
  private final Bridge bridge = new Bridge(this);
  Runnable permissionCallback;

  public void registerPlugin(Class<? extends Plugin> pluginClass) {
    bridge.registerPlugin(pluginClass);
  }

  public Bridge getBridge() {
    return bridge;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Ignores the request code and grant results and runs whichever callback was stored last. If
    // none was stored, it throws NullPointerException.
    permissionCallback.run();
  }
}
