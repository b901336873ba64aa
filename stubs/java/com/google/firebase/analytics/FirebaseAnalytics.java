// Stand-in for Firebase Analytics (firebase-analytics), written from the app's callers, not from the
// maker's code. Events are written to the log, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

  private static FirebaseAnalytics instance;

  public static final class Param {
    public static final String ITEM_NAME = "item_name";

    private Param() {
    }
  }

  public static final class Event {
    public static final String VIEW_ITEM = "view_item";
    public static final String LOGIN = "login";
    public static final String SIGN_UP = "sign_up";
    public static final String SELECT_CONTENT = "select_content";

    private Event() {
    }
  }

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.i("FirebaseAnalytics", "logEvent: " + name + " " + params);
  }
}
