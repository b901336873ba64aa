// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code. Its view is a plain grey area; a tap on it is a tap on the map at the camera's
// target.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

  private final GoogleMap map = new GoogleMap();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = new View(inflater.getContext());
    view.setBackgroundColor(Color.LTGRAY);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        map.clickMap(map.getCameraPosition().target);
      }
    });
    return view;
  }

  /** Hands the map to the callback on the main thread, after the current message. */
  public void getMapAsync(final OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onMapReady(map);
      }
    });
  }
}
