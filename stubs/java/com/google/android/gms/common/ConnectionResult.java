// Stand-in for Google Play services base (play-services-base), written from the app's callers,
// not from the maker's code.
package com.google.android.gms.common;

public final class ConnectionResult {

  private final int errorCode;

  public ConnectionResult(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
