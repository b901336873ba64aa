package com.tallelio.kisanmela.util;

import android.content.Context;

/**
 * Connection check for the fragments. Unlike BaseActivity.isInternetAvailable it shows no toast.
 */
public class InternetConnection {

  public static boolean checkConnection(Context context) {
    return Utils.isInternetAvailable(context);
  }
}
