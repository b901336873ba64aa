// Stand-in for Google Mobile Ads (play-services-ads), written from the app's callers, not from the
// maker's code. A banner placeholder: a grey 320 x 50 dp strip with the word "Ad". It loads
// nothing; it only keeps the last request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

  private AdRequest loadedRequest;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.GRAY);
    float density = context.getResources().getDisplayMetrics().density;
    setMinWidth((int) (320 * density));
    setMinHeight((int) (50 * density));
  }

  public void loadAd(AdRequest request) {
    loadedRequest = request;
  }

  /** The request of the last loadAd call, or null. */
  public AdRequest getLoadedRequest() {
    return loadedRequest;
  }
}
