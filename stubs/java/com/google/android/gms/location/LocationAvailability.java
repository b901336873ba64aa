// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
package com.google.android.gms.location;

public final class LocationAvailability {

  private final boolean available;

  LocationAvailability(boolean available) {
    this.available = available;
  }

  public boolean isLocationAvailable() {
    return available;
  }
}
