// Stand-in for Google Play services places (play-services-places, the retired place picker),
// written from the app's callers, not from the maker's code.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {

  private final LatLng latLng;

  public Place(LatLng latLng) {
    this.latLng = latLng;
  }

  /** The picked position, or null when the picker's result held none. */
  public LatLng getLatLng() {
    return latLng;
  }
}
