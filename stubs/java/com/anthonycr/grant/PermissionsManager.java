// Stand-in for Grant (com.anthonycr.grant), written from the app's callers, not from the maker's
// code. Permissions are checked with the platform; missing ones are asked for, and the action is
// answered when the activity hands the result to notifyPermissionsChange.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsManager {

  /** The request code of the permission requests this manager makes. */
  public static final int REQUEST_CODE = 1000;

  private static PermissionsManager instance;

  private final List<Pending> pending = new ArrayList<>();

  private static final class Pending {
    final List<String> permissions;
    final PermissionsResultAction action;

    Pending(List<String> permissions, PermissionsResultAction action) {
      this.permissions = permissions;
      this.action = action;
    }
  }

  private PermissionsManager() {
  }

  public static synchronized PermissionsManager getInstance() {
    if (instance == null) instance = new PermissionsManager();
    return instance;
  }

  public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                     PermissionsResultAction action) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      action.onGranted();
      return;
    }
    pending.add(new Pending(missing, action));
    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
  }

  /**
   * Answers each waiting action whose permissions the results cover: onDenied with its first
   * refused permission, else onGranted. Actions the results do not cover keep waiting.
   */
  public void notifyPermissionsChange(String[] permissions, int[] results) {
    List<String> names = Arrays.asList(permissions);
    for (Pending request : new ArrayList<>(pending)) {
      String denied = null;
      boolean covered = true;
      for (String permission : request.permissions) {
        int i = names.indexOf(permission);
        if (i < 0) {
          covered = false;
        } else if (results[i] != PackageManager.PERMISSION_GRANTED && denied == null) {
          denied = permission;
        }
      }
      if (denied != null) {
        pending.remove(request);
        request.action.onDenied(denied);
      } else if (covered) {
        pending.remove(request);
        request.action.onGranted();
      }
    }
  }
}
