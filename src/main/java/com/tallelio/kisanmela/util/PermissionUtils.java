package com.tallelio.kisanmela.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Asks for runtime permissions on behalf of an activity and reports the outcome to a
 * PermissionResultCallback. The activity must hand its onRequestPermissionsResult on to
 * onRequestPermissionsResult here.
 */
public class PermissionUtils {

  private Activity mActivity;
  private PermissionResultCallback mCallback;

  // Kept from the last check_permission call, so the rationale dialog can ask again.
  private ArrayList<String> mPermissions;
  private String mRationaleMessage;

  public PermissionUtils(Activity activity, PermissionResultCallback callback) {
    this.mActivity = activity;
    this.mCallback = callback;
  }

  /**
   * Reports PermissionGranted at once when every permission is held. Otherwise only the missing
   * ones are requested, and the answer comes through onRequestPermissionsResult.
   */
  public void check_permission(ArrayList<String> permissions, String rationaleMessage, int requestCode) {
    mPermissions = permissions;
    mRationaleMessage = rationaleMessage;

    ArrayList<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }

    if (missing.isEmpty()) {
      mCallback.PermissionGranted(requestCode);
    } else {
      ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[missing.size()]), requestCode);
    }
  }

  /**
   * All granted gives PermissionGranted and some granted gives PartialPermissionGranted. When none
   * is granted, a permission that may still be asked for shows the rationale dialog; otherwise
   * NeverAskAgain is reported.
   */
  public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
    ArrayList<String> granted = new ArrayList<>();
    boolean showRationale = false;
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        granted.add(permissions[i]);
      } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
        showRationale = true;
      }
    }

    if (grantResults.length > 0 && granted.size() == grantResults.length) {
      mCallback.PermissionGranted(requestCode);
    } else if (!granted.isEmpty()) {
      mCallback.PartialPermissionGranted(requestCode, granted);
    } else if (showRationale) {
      new AlertDialog.Builder(mActivity)
          .setMessage(mRationaleMessage)
          .setCancelable(false)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              check_permission(mPermissions, mRationaleMessage, requestCode);
            }
          })
          .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              mCallback.PermissionDenied(requestCode);
            }
          })
          .show();
    } else {
      mCallback.NeverAskAgain(requestCode);
    }
  }
}
