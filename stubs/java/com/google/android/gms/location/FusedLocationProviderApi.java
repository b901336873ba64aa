// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
// Updates come from Android's own LocationManager, from every enabled provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

  private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

  FusedLocationProviderApi() {
  }

  @SuppressWarnings("MissingPermission")
  public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                     final LocationListener listener, Looper looper) {
    removeLocationUpdates(client, listener);
    android.location.LocationListener forward = new android.location.LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
      }

      // Provider changes are not reported by this API.
      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

      @Override
      public void onProviderEnabled(String provider) {
      }

      @Override
      public void onProviderDisabled(String provider) {
      }
    };
    LocationManager manager = manager(client);
    for (String provider : manager.getProviders(true)) {
      // Each enabled provider reports separately at the request's interval, so the listener can
      // receive GPS and network fixes in turn, unlike the fused provider, which delivers one
      // merged stream.
      manager.requestLocationUpdates(provider, request.getInterval(), 0, forward, looper);
    }
    listeners.put(listener, forward);
  }

  public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    android.location.LocationListener forward = listeners.remove(listener);
    if (forward != null) manager(client).removeUpdates(forward);
  }

  public LocationAvailability getLocationAvailability(GoogleApiClient client) {
    return new LocationAvailability(LocationServices.isLocationOn(client.getContext()));
  }

  private static LocationManager manager(GoogleApiClient client) {
    return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
  }
}
