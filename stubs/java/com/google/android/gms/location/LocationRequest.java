// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
package com.google.android.gms.location;

public class LocationRequest {

  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

  private long interval;

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public LocationRequest setInterval(long millis) {
    interval = millis;
    return this;
  }

  public long getInterval() {
    return interval;
  }

  // The updates come from LocationManager at the interval above; it takes no fastest rate and no
  // priority, so these two are accepted and not used.
  public LocationRequest setFastestInterval(long millis) {
    return this;
  }

  public LocationRequest setPriority(int priority) {
    return this;
  }
}
