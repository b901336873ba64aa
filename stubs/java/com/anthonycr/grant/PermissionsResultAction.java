// Stand-in for Grant (com.anthonycr.grant), written from the app's callers, not from the maker's
// code.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

  /** All the asked permissions are held. */
  public abstract void onGranted();

  /** The first asked permission that was refused. */
  public abstract void onDenied(String permission);
}
