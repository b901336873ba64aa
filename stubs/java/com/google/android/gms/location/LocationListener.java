// Stand-in for Google Play services location (play-services-location), written from the app's
// callers, not from the maker's code.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
  void onLocationChanged(Location location);
}
