// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
package com.google.android.gms.location;

public final class LocationSettingsStates {

  private final boolean locationUsable;

  LocationSettingsStates(boolean locationUsable) {
    this.locationUsable = locationUsable;
  }

  public boolean isLocationUsable() {
    return locationUsable;
  }
}
