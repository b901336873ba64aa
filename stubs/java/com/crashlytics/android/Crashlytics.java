// Stand-in for Crashlytics (the retired Fabric SDK), written from the app's callers, not from the
// maker's code. Crashes are not reported anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

  @Override
  public String getIdentifier() {
    return "com.crashlytics.sdk.android:crashlytics";
  }
}
