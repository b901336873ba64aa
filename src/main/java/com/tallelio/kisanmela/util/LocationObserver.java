package com.tallelio.kisanmela.util;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * class for providing location updates in continuous updates
 *
 * <p>
 * Using this class you will be notified about the location updates on the activity it's passed
 */
public class LocationObserver implements GoogleApiClient.ConnectionCallbacks,
  GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>,
  LocationListener {

  private static final String TAG = LocationObserver.class.getSimpleName();

  // Response values for permission
  public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 101;
  // Request code for the location settings dialog
  public static final int REQUEST_CHECK_SETTINGS = 101;
  // PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION and REQUEST_CHECK_SETTINGS are both 101. The activity
  // must tell them apart by which callback receives them, not by the code.

  private GoogleApiClient mGoogleApiClient;

  //activity in which location status update has to be sent
  private Activity mActivity;

  //location request holding the interval and priority settings
  private LocationRequest mLocationRequest;

  // LocationListener instance, which gets the updated location from the instance
  private LocationListener mLocationListener;

  /**
   * Connects straight away. The settings check and updates begin only once onConnected fires.
   * Updates arrive at most every 300 ms and nominally every 2000 ms. The activity is held for the
   * observer's whole life.
   */
  public LocationObserver(Activity mActivity) {
    this.mActivity = mActivity;

    // Construct new LocationRequest object
    mLocationRequest = LocationRequest.create();

    // Set interval to 2 sec
    mLocationRequest.setInterval(2000);

    // Set fastest interval for 0.3 seconds
    mLocationRequest.setFastestInterval(300);

    // Priority used for balanced power accuracy
    mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

    // Construct new gogole api client
    mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
      .addApi(LocationServices.API)
      .addConnectionCallbacks(this)
      .addOnConnectionFailedListener(this)
      .build();

    // Connect the api client
    mGoogleApiClient.connect();
  }

  /**
   * Every connection, including a reconnect, re-runs the settings check, which starts updates on
   * success.
   */
  @Override
  public void onConnected(@Nullable Bundle bundle) {
    // Updates the location
    createLocationBuilder();
  }

  @Override
  public void onConnectionSuspended(int cause) {
    // Do nothing
  }

  /**
   * A failed connection starts no updates and tells the caller nothing.
   */
  @Override
  public void onConnectionFailed(@NonNull ConnectionResult result) {
    // Do nothing
  }


  @Override
  public void onLocationChanged(Location location) {
    //called when the location Object fetches a new Location
    Logger.i(TAG, "onLocationChanged: Location: " + location);
    // Null locations are dropped. A listener set later only receives the updates that follow.
    if (mLocationListener != null && location != null) mLocationListener.onLocationChanged(location);
  }

  @Override
  public void onResult(@NonNull LocationSettingsResult result) {
    //called when result for location setting is obtained
    final Status status = result.getStatus();
    final LocationSettingsStates states = result.getLocationSettingsStates();
    // Only SUCCESS starts updates here. After the RESOLUTION_REQUIRED dialog, the answer reaches
    // the activity's onActivityResult with REQUEST_CHECK_SETTINGS, and the activity has to call
    // startLocationUpdates itself.
    switch (status.getStatusCode()) {
      case LocationSettingsStatusCodes.SUCCESS:
        startLocationUpdates();
        break;
      case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
        // Location settings are not satisfied, but this can be fixed
        // by showing the user a dialog.
        try {
          // Show the dialog by calling startResolutionForResult(),
          // and check the result in onActivityResult().
          status.startResolutionForResult(
            mActivity,
            REQUEST_CHECK_SETTINGS);
        } catch (IntentSender.SendIntentException e) {
          // Ignore the error.
        }
        break;
      case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

        /*
         * Location settings are inadequate, and cannot be
         * fixed here. Dialog not created.
         */
        break;
    }
  }

  /**
   * Updates the location listener listener instance
   *
   * @param locationListener set the listener instance to the location object
   */
  public void updateLocationListener(LocationListener locationListener) {
    // Update the listener
    mLocationListener = locationListener;
  }

  /**
   * It creates an instance of LocationSettingsRequest@link {LocationSettingsRequest} using
   * for checking.
   */
  public void createLocationBuilder() {
    // setAlwaysShow(true) shows the settings dialog without offering a "never" choice.
    LocationSettingsRequest.Builder locationSettingsRequestBuilder =
      new LocationSettingsRequest.Builder()
        .addLocationRequest(mLocationRequest)
        .setAlwaysShow(true);

    PendingResult<LocationSettingsResult> result =
      LocationServices.SettingsApi.checkLocationSettings(
        mGoogleApiClient, locationSettingsRequestBuilder.build());

    // The result comes back to this object's onResult.
    result.setResultCallback(this);
  }

  /**
   * stopLocation Updates listener
   *
   * <p>
   * Stops the location listening
   */
  public void stopLocationUpdates() {
    // Updates are only removed while the client is connected. The client itself stays connected.
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }
  }


  /**
   * Returns whether the google play services api client is available
   * or not
   */
  public boolean checkAvailability() {
    // Check for the permissions
    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) !=
      PackageManager.PERMISSION_GRANTED) {
      // Request the permissions
      ActivityCompat.requestPermissions(mActivity,
        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
        PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

      // Return false
      return false;
    }

    // Get the location availability
    try {
      // If the permission is missing, the method asks for it and returns false. The answer arrives
      // in the activity's onRequestPermissionsResult with code 101.
      LocationAvailability status =
        LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient);

      // Return if the location is available
      return status != null && status.isLocationAvailable();
    } catch (SecurityException ex) {
      Log.e(TAG, "checkAvailability()", ex);
    }

    return false;
  }

  /**
   * Request location updates from google location api
   * this would be received by this observer and passed on to the
   * {@link LocationListener} set through updateLocationListener.
   */
  public void startLocationUpdates() {
    // Check for the permissions
    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) !=
      PackageManager.PERMISSION_GRANTED) {
      // Request the permissions
      ActivityCompat.requestPermissions(mActivity,
        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
        PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

      // Don't request of the permissions
      return;
    }

    // The main looper is passed, so onLocationChanged and the listener run on the UI thread.
    try {
      // Ask for the updates of location
      LocationServices
        .FusedLocationApi
        .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this, Looper.getMainLooper());
    } catch (SecurityException ex) {
      Log.e(TAG, "startLocationUpdates()", ex);
    }
  }
}
