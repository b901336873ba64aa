// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

  final CameraPosition position;

  CameraUpdate(CameraPosition position) {
    this.position = position;
  }
}
