// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code. Where the camera looks and how close.
package com.google.android.gms.maps.model;

public final class CameraPosition {

  public final LatLng target;
  public final float zoom;

  public CameraPosition(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }
}
