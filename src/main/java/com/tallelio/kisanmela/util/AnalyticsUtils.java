/*
 * Sends named events and screen views to Firebase Analytics through one static instance set by
 * initialize, which has to run before any tracking call. Each event is first written to logcat,
 * and when test mode is on it stops there and never reaches Firebase.
 */
package com.tallelio.kisanmela.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

  private static final String TAG = AnalyticsUtils.class.getSimpleName();

  private static boolean mTestModeTracking;

  private static FirebaseAnalytics mFirebaseAnalytics;

  public static void initialize(Context context) {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  public static void enableTestMode(boolean isTestModeEnabled) {
    mTestModeTracking = isTestModeEnabled;
  }

  public static void trackFirebaseEvent(String eventName, Bundle bundle) {
    // Empty names and null bundles are dropped before anything is logged.
    if (TextUtils.isEmpty(eventName) || bundle == null) return;

    Log.d(TAG, "EventName: " + eventName + ", EventAction: " + bundle.toString());

    if (mTestModeTracking) return;

    try {
      // Any exception from logEvent is printed and swallowed, including the NullPointerException
      // thrown when initialize was never called.
      mFirebaseAnalytics.logEvent(eventName, bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void trackScreenEvent(String screenName) {
    if (TextUtils.isEmpty(screenName)) return;

    Log.d(TAG, "ScreenName: " + screenName);

    if (mTestModeTracking) return;

    try {
      Bundle bundle = new Bundle();

      // The screen name goes in as the item name of the standard view-item event.
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);

      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
