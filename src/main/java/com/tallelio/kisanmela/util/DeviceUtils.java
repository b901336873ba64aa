/*
 * Posts the device, OS, locale and app details, together with the user id, auth token and push
 * token, to the server's save-device endpoint. sendDeviceDetails first checks that all three
 * strings are non-empty, then has getDeviceData build the JSON body and enqueues the request so it
 * runs asynchronously. The callback only logs the outcome, so the caller is never told whether the
 * save succeeded.
 */
package com.tallelio.kisanmela.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.tallelio.kisanmela.appApi.ApiInterface;
import com.tallelio.kisanmela.appApi.RetrofitCall;
import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceUtils {

  private static final String TAG = DeviceUtils.class.getSimpleName();

  /**
   * These are the key names of the JSON body, so changing one changes what the server receives.
   */
  private static final String TOKEN = "token";
  private static final String USER_ID = "userId";
  private static final String DEVICE_ID = "HardwareId";
  private static final String DEVICE_MODEL = "HardwareModel";
  private static final String DEVICE_TYPE = "PlatformType";
  private static final String OS_VERSION = "PlatformVersion";
  private static final String OS = "OS";
  private static final String PUSH_TOKEN = "PushToken";
  private static final String LOCALE = "Locale";
  private static final String TIMEZONE = "TimeZone";
  private static final String APP_VERSION = "APPVersion";
  private static final String DEVICE_ANDROID = "Android";

  public static void sendDeviceDetails(Context context, String userId, String authToken, String pushToken) {
    // Check if token is there
    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(authToken) || TextUtils.isEmpty(pushToken)) {
      Log.d(TAG, "Token or user id can't be null or empty!");
      return;
    }

    // A new service proxy is created on every call from the Retrofit instance that RetrofitCall
    // returns.
    final ApiInterface mApiService = RetrofitCall.getRetrofit().create(ApiInterface.class);

    Call<BaseResponseDto> call = mApiService.saveDeviceData(getDeviceData(context, userId, authToken,
        pushToken));

    // enqueue returns at once, and the response or failure arrives later in this callback.
    call.enqueue(new Callback<BaseResponseDto>() {
      @Override
      public void onResponse(@NonNull Call<BaseResponseDto> call,
        @NonNull Response<BaseResponseDto> response) {
        if (response.isSuccessful()) {
          Log.d(TAG, "sendDeviceDetails success!");
          Log.d(TAG, response.raw().toString());
        } else {
          Log.d(TAG, "sendDeviceDetails failed! -> " + response.errorBody());
        }
      }

      @Override
      public void onFailure(@NonNull Call<BaseResponseDto> call, @NonNull Throwable t) {
        Log.d(TAG, "sendDeviceDetails failed! -> " + t.getMessage());
        t.printStackTrace();
      }
    });
  }

  private static JsonObject getDeviceData(Context context, String userId, String authToken, String pushToken) {
    JsonObject object = new JsonObject();

    object.addProperty(USER_ID, userId);
    object.addProperty(TOKEN, authToken);
    object.addProperty(PUSH_TOKEN, pushToken);
    // ANDROID_ID differs from device to device, even on the same system build.
    object.addProperty(DEVICE_ID, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    object.addProperty(DEVICE_MODEL, Build.MODEL);
    object.addProperty(DEVICE_TYPE, DEVICE_ANDROID);
    // SDK_INT is sent as a number, while the OS key below carries the release version string.
    object.addProperty(OS_VERSION, Build.VERSION.SDK_INT);
    object.addProperty(LOCALE, Locale.getDefault().toString());
    // getDisplayName gives a long readable zone name in the default locale, not a zone id.
    object.addProperty(TIMEZONE, TimeZone.getDefault().getDisplayName());
    // The app version is a fixed literal here and is not read from the package.
    object.addProperty(APP_VERSION, "1.5");
    object.addProperty(OS, Build.VERSION.RELEASE);

    return object;
  }
}
