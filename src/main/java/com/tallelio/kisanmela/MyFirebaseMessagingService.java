package com.tallelio.kisanmela;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.tallelio.kisanmela.db.AppPreferences;

/**
 * Keeps the push token, which DeviceUtils.sendDeviceDetails sends to the server after login.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        AppPreferences.getInstance(this).setPushToken(token);
    }
}
