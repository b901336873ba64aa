// Stand-in for Fabric (the retired Fabric SDK), written from the app's callers, not from the
// maker's code.
package io.fabric.sdk.android;

public abstract class Kit {
  public abstract String getIdentifier();
}
