// Stand-in for Google Play services places (play-services-places, the retired place picker),
// written from the app's callers, not from the maker's code.
// build() makes an intent with ACTION_PICK_PLACE, carrying the bounds to open on (EXTRA_BOUNDS:
// south, west, north, east, when set). Whatever answers it returns a result intent with the
// picked position in EXTRA_LATITUDE and EXTRA_LONGITUDE (doubles); getPlace reads them back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlacePicker {

  public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
  public static final String EXTRA_BOUNDS = "bounds";
  public static final String EXTRA_LATITUDE = "latitude";
  public static final String EXTRA_LONGITUDE = "longitude";

  private PlacePicker() {
  }

  /** The place in a picker's result intent; its position is null when the intent holds none. */
  public static Place getPlace(Context context, Intent intent) {
    if (!intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) return new Place(null);
    return new Place(new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
  }

  public static class IntentBuilder {
    private LatLngBounds bounds;

    public IntentBuilder setLatLngBounds(LatLngBounds bounds) {
      this.bounds = bounds;
      return this;
    }

    /** The library threw these when Play services was missing or outdated; this one never does. */
    public Intent build(Activity activity)
        throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
      Intent intent = new Intent(ACTION_PICK_PLACE);
      if (bounds != null) {
        intent.putExtra(EXTRA_BOUNDS, new double[]{bounds.southwest.latitude, bounds.southwest.longitude,
            bounds.northeast.latitude, bounds.northeast.longitude});
      }
      return intent;
    }
  }
}
