// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code. It keeps the switches; no map reads them.
package com.google.android.gms.maps;

public final class UiSettings {

  private boolean gesturesEnabled = true;
  private boolean mapToolbarEnabled = true;

  UiSettings() {
  }

  public void setAllGesturesEnabled(boolean enabled) {
    gesturesEnabled = enabled;
  }

  public void setMapToolbarEnabled(boolean enabled) {
    mapToolbarEnabled = enabled;
  }

  public boolean areGesturesEnabled() {
    return gesturesEnabled;
  }

  public boolean isMapToolbarEnabled() {
    return mapToolbarEnabled;
  }
}
