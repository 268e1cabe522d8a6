// Stand-in for Capacitor's Plugin.
package com.getcapacitor;

import android.content.pm.PackageManager;

import com.getcapacitor.annotation.CapacitorPlugin;
import java.util.Arrays;

public class Plugin {
  BridgeActivity activity;

  public BridgeActivity getContext() {
    return activity;
  }

  /**
   * Only GRANTED or DENIED come back here, while Capacitor can also report PROMPT states for
   * permissions not yet asked.
   */
  public PermissionState getPermissionState(String alias) {
    for (String permission : permissions(alias)) {
      if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return PermissionState.DENIED;
    }
    return PermissionState.GRANTED;
  }

  public void requestPermissionForAlias(String alias, PluginCall call, String callbackName) {
    // A single slot on the activity holds the callback, so a second request before the result
    // overwrites the first one.
    activity.permissionCallback = () -> run(callbackName, call);
    activity.requestPermissions(permissions(alias), 0);
  }

  private String[] permissions(String alias) {
    return Arrays.stream(getClass().getAnnotation(CapacitorPlugin.class).permissions())
      .filter(permission -> permission.alias().equals(alias)).findFirst().get().strings();
  }

  void run(String methodName, PluginCall call) {
    try {
      var method = getClass().getDeclaredMethod(methodName, PluginCall.class);
      method.setAccessible(true);
      method.invoke(this, call);
    } catch (ReflectiveOperationException error) {
      throw new IllegalStateException(error);
    }
  }
}
