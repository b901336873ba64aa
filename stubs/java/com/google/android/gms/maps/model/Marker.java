// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code. A marker that GoogleMap.addMarker placed.
package com.google.android.gms.maps.model;

public final class Marker {

  private final LatLng position;

  public Marker(LatLng position) {
    this.position = position;
  }

  public LatLng getPosition() {
    return position;
  }
}
