// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

  private LatLng position;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }
}
