// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
// SettingsApi only asks whether location is on, so the request carries no settings.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

  private LocationSettingsRequest() {
  }

  public static final class Builder {
    public Builder addLocationRequest(LocationRequest request) {
      return this;
    }

    public Builder setAlwaysShow(boolean alwaysShow) {
      return this;
    }

    public LocationSettingsRequest build() {
      return new LocationSettingsRequest();
    }
  }
}
