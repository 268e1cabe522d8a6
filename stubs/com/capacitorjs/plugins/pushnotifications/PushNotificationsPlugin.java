// Stand-in for the @capacitor/push-notifications plugin.
package com.capacitorjs.plugins.pushnotifications;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * Empty body, unlike the real plugin, which provides registration, listener and permission
 * methods.
 */
@CapacitorPlugin(name = "PushNotifications")
public class PushNotificationsPlugin extends Plugin {}
