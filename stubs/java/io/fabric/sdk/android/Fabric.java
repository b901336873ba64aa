// Stand-in for Fabric (the retired Fabric SDK), written from the app's callers, not from the
// maker's code. Starting the kits is only logged.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

  private Fabric() {
  }

  public static void with(Context context, Kit... kits) {
    for (Kit kit : kits) Log.i("Fabric", "kit started: " + kit.getIdentifier());
  }
}
