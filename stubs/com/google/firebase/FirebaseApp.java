// Stand-in for Firebase's FirebaseApp.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp defaultApp;
  private final Context context;

  private FirebaseApp(Context context) {
    this.context = context;
  }

  public static FirebaseApp getInstance() {
    if (defaultApp == null) throw new IllegalStateException("No default FirebaseApp");
    return defaultApp;
  }

  public static FirebaseApp initializeApp(Context context) {
    if (context.getResources().getIdentifier("google_app_id", "string", context.getPackageName()) == 0) return null;
    // Each call replaces the default app with a new one, whereas Firebase returns the
    // already-initialized default app.
    return defaultApp = new FirebaseApp(context.getApplicationContext());
  }

  public Context getApplicationContext() {
    return context;
  }
}
