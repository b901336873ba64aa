// Stand-in for Google Play services base (play-services-base), written from the app's callers,
// not from the maker's code.
// No status made here carries a resolution the user could be shown.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status implements Result {

  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }

  @Override
  public Status getStatus() {
    return this;
  }

  public void startResolutionForResult(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    throw new IntentSender.SendIntentException("status " + statusCode + " has no resolution");
  }
}
