/*
 * Callbacks for the possible outcomes of a permission request, each receiving the request code it
 * answers.
 */
package com.tallelio.kisanmela.util;

import java.util.ArrayList;

public interface PermissionResultCallback {

  void PermissionGranted(int request_code);

  void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

  void PermissionDenied(int request_code);

  void NeverAskAgain(int request_code);
}
