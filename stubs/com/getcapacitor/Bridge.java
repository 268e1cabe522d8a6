// Stand-in for Capacitor's Bridge.
package com.getcapacitor;

import com.getcapacitor.annotation.CapacitorPlugin;
import java.util.HashMap;

public class Bridge {
  private final BridgeActivity activity;
  private final HashMap<String, Plugin> plugins = new HashMap<>();

  Bridge(BridgeActivity activity) {
    this.activity = activity;
  }

  public void registerPlugin(Class<? extends Plugin> pluginClass) {
    try {
      Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
      plugin.activity = activity;
      plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
    } catch (ReflectiveOperationException error) {
      throw new IllegalStateException(error);
    }
  }

  /**
   * Returns the plugin instance directly, unlike Capacitor, whose getPlugin returns a PluginHandle
   * wrapping it.
   */
  public Plugin getPlugin(String pluginName) {
    return plugins.get(pluginName);
  }

  public void callPluginMethod(String pluginName, String methodName, PluginCall call) {
    // Runs the method at once on the calling thread and throws NullPointerException for an unknown
    // name. Capacitor posts calls to its plugin thread and rejects when the plugin is missing.
    plugins.get(pluginName).run(methodName, call);
  }
}
