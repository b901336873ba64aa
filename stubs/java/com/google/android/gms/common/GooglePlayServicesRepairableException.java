// Stand-in for Google Play services base (play-services-base), written from the app's callers,
// not from the maker's code.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

  public GooglePlayServicesRepairableException(String message) {
    super(message);
  }
}
