/*
 * Sets up app-wide services once when the process starts: DBFlow, Crashlytics through Fabric,
 * AnalyticsUtils with test mode off, and Firebase Messaging auto-initialization.
 */
package com.tallelio.kisanmela;

import android.app.Application;

import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();
        // DBFlow is initialized first so its database classes have the application context before
        // other code uses them.
        FlowManager.init(this);
        Fabric.with(this, new Crashlytics());

        AnalyticsUtils.initialize(this);
        AnalyticsUtils.enableTestMode(false);

        /**
         * enable FCM auto initialization
         */
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }
}
