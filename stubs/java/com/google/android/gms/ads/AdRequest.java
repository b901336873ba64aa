// Stand-in for Google Mobile Ads (play-services-ads), written from the app's callers, not from the
// maker's code. The app builds a request with no targeting, so the request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

  private AdRequest() {
  }

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
