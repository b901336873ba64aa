// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;

public class LocationServices {

  public static final Api API = new Api("LocationServices.API");
  public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
  public static final SettingsApi SettingsApi = new SettingsApi();

  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return new FusedLocationProviderClient(activity);
  }

  /** Whether the device's location is on: the GPS or the network provider is enabled. */
  static boolean isLocationOn(Context context) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }
}
