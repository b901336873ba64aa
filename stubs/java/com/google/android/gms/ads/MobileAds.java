// Stand-in for Google Mobile Ads (play-services-ads), written from the app's callers, not from the
// maker's code. No ad network is reached: initialisation is only logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

  private MobileAds() {
  }

  public static void initialize(Context context, String applicationId) {
    Log.i("MobileAds", "initialize: " + applicationId);
  }
}
