// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
// The settings are satisfied when the device's location is on; nothing here can change them.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

  SettingsApi() {
  }

  public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                     LocationSettingsRequest request) {
    boolean on = LocationServices.isLocationOn(client.getContext());
    Status status = new Status(on ? LocationSettingsStatusCodes.SUCCESS
        : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
    return new PendingResult<>(new LocationSettingsResult(status, new LocationSettingsStates(on)));
  }
}
