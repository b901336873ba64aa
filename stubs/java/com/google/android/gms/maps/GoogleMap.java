// Stand-in for Google Maps (play-services-maps), written from the app's callers, not from the
// maker's code. It draws nothing: it keeps the camera and the markers, and clickMap / clickMarker
// stand for a tap, so that the app's listeners run.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnMarkerClickListener {
    /** Returns true when the tap is handled; false also runs the default (centre on the marker). */
    boolean onMarkerClick(Marker marker);
  }

  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
  private OnMapClickListener mapClickListener;
  private OnMarkerClickListener markerClickListener;

  GoogleMap() {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void moveCamera(CameraUpdate update) {
    cameraPosition = update.position;
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options.getPosition());
    markers.add(marker);
    return marker;
  }

  /** The markers added so far, oldest first. */
  public List<Marker> getMarkers() {
    return Collections.unmodifiableList(markers);
  }

  /** A tap on the map at the given point. */
  public void clickMap(LatLng point) {
    if (mapClickListener != null) mapClickListener.onMapClick(point);
  }

  /** A tap on one of the markers. */
  public void clickMarker(Marker marker) {
    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
      cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
    }
  }
}
