package com.tallelio.kisanmela.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection and phone number checks used by the screens.
 */
public class Utils {

  /**
   * True when the active network is connected. Needs ACCESS_NETWORK_STATE.
   */
  public static boolean isInternetAvailable(Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
  }

  /**
   * A valid number is the Indian prefix "+91" followed by exactly 10 digits, as built by
   * PrefixedEditText.getTextWithPrefix.
   */
  public static boolean isValidNumber(String number) {
    return number.matches("\\+91[0-9]{10}");
  }
}
