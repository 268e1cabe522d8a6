// Stand-in for Capacitor's PluginCall.
package com.getcapacitor;

import java.util.function.Consumer;

public class PluginCall {
  private final Consumer<JSObject> receiver;

  public PluginCall(Consumer<JSObject> receiver) {
    this.receiver = receiver;
  }

  public void resolve(JSObject data) {
    receiver.accept(new JSObject().put("success", Boolean.TRUE).put("data", data));
  }

  public void reject(String message) {
    reject(message, null);
  }

  /**
   * The exception argument is dropped, unlike Capacitor, which logs it. The receiver gets only the
   * message.
   */
  public void reject(String message, Exception error) {
    receiver.accept(new JSObject().put("success", Boolean.FALSE).put("error", new JSObject().put("message", message)));
  }
}
