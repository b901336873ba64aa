// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
