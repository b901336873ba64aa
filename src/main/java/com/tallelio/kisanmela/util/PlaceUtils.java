/*
 * Opens the Play Services place picker, biased toward the location saved in preferences, and reads
 * the chosen place back. showPlacePicker starts the picker with a private request code. The
 * activity's result handler should pass its result to shouldHandle first and hand the intent to
 * getPlace only when that returns true.
 */
package com.tallelio.kisanmela.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.db.AppPreferences;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlaceUtils {

  /**
   * Only shouldHandle checks this code, so results from other requests are filtered out.
   */
  private static final int REQ_PLACE_PICKER = 121;

  /*
   Shows the place picker dialog
   */
  public static void showPlacePicker(Activity context) {
    if (context == null) return;

    // Get the location
    LatLng latLng = AppPreferences.getInstance(context).getLocation();

    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

    // Bounds built from a single point form a zero-size box around it; when no location is saved,
    // the builder gets no bounds at all.
    if (latLng != null)
      builder.setLatLngBounds(LatLngBounds.builder().include(latLng).build());

    try {
      // Start the place picker intent
      context.startActivityForResult(builder.build(context), REQ_PLACE_PICKER);
      // The toast appears only after the picker has started; on either Play Services exception,
      // the picker does not open and the error is only printed.
      Toast.makeText(context, context.getString(R.string.select_location), Toast.LENGTH_LONG).show();
    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
      e.printStackTrace();
    }
  }

  /*
   Returns the place from the intent
   */
  public static Place getPlace(Context context, Intent data) {
    return PlacePicker.getPlace(context, data);
  }

  /*
   Whether to handle the place or not
   */
  public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
    return requestCode == REQ_PLACE_PICKER &&
      resultCode == Activity.RESULT_OK &&
      data != null;
  }
}
