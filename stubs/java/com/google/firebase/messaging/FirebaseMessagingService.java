// Stand-in for Firebase Cloud Messaging (firebase-messaging), written from the app's callers, not
// from the maker's code. FirebaseMessaging creates the app's subclass itself and attaches the
// application context to it before handing it a token; no message ever arrives.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {

  /** Called with each push token issued to this app. */
  public void onNewToken(String token) {
    Log.d("FirebaseMessaging", "new token " + token);
  }

  void attachContext(Context context) {
    attachBaseContext(context);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
