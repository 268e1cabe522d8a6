// Stand-in for Capacitor's JSObject.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Getters come from JSONObject here and throw on a missing key, whereas Capacitor's JSObject
 * getString returns null.
 */
public class JSObject extends JSONObject {
  @Override
  public JSObject put(String key, Object value) {
    try {
      super.put(key, value);
      return this;
    } catch (JSONException error) {
      throw new IllegalArgumentException(error);
    }
  }
}
