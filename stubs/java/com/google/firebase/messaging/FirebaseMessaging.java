// Stand-in for Firebase Cloud Messaging (firebase-messaging), written from the app's callers, not
// from the maker's code. No server issues tokens: when auto-init is on, a random id is made once
// per process and handed to the messaging service the app's manifest declares for
// com.google.firebase.MESSAGING_EVENT.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public final class FirebaseMessaging {

  public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

  private static FirebaseMessaging instance;

  private String token;

  private FirebaseMessaging() {
  }

  public static synchronized FirebaseMessaging getInstance() {
    if (instance == null) instance = new FirebaseMessaging();
    return instance;
  }

  /** Turning it on hands the token to the running application's messaging service. */
  public void setAutoInitEnabled(boolean enabled) {
    if (!enabled) return;
    if (token == null) token = UUID.randomUUID().toString();
    Context context = currentApplication();
    Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
    for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
      try {
        FirebaseMessagingService service = (FirebaseMessagingService)
            context.getClassLoader().loadClass(info.serviceInfo.name).newInstance();
        service.attachContext(context);
        service.onNewToken(token);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot create " + info.serviceInfo.name, e);
      }
    }
  }

  /** The application of this process, which the library finds by itself as well. */
  private static Context currentApplication() {
    try {
      return (Context) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no running application", e);
    }
  }
}
