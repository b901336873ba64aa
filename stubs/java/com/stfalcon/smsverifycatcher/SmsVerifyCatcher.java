// Stand-in for SmsVerifyCatcher (com.stfalcon.smsverifycatcher), written from the app's callers,
// not from the maker's code. While started, and once the SMS permissions are held, it hands the
// body of each incoming SMS that matches the filter (the whole body) to the listener.
package com.stfalcon.smsverifycatcher;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.List;

public class SmsVerifyCatcher {

  public static final int PERMISSION_REQUEST_CODE = 12;
  private static final String[] PERMISSIONS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};

  private final Activity activity;
  private final OnSmsCatchListener<String> listener;
  private String filter;
  private boolean registered;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      StringBuilder body = new StringBuilder();
      for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
        body.append(message.getMessageBody());
      }
      String text = body.toString();
      if (filter == null || text.matches(filter)) listener.onSmsCatch(text);
    }
  };

  public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> listener) {
    this.activity = activity;
    this.listener = listener;
  }

  /** A regular expression the whole message body must match. */
  public void setFilter(String regex) {
    // Only the body filter exists in this stub; the library also offers setPhoneNumberFilter,
    // which limits messages to one sender.
    filter = regex;
  }

  public void onStart() {
    List<String> missing = missingPermissions();
    if (missing.isEmpty()) {
      register();
    } else {
      ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }
  }

  public void onStop() {
    if (registered) {
      activity.unregisterReceiver(receiver);
      registered = false;
    }
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == PERMISSION_REQUEST_CODE && missingPermissions().isEmpty()) register();
  }

  private void register() {
    if (registered) return;
    activity.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    registered = true;
  }

  private List<String> missingPermissions() {
    List<String> missing = new ArrayList<>();
    for (String permission : PERMISSIONS) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    return missing;
  }
}
