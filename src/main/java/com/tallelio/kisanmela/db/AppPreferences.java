/*
 * Wraps the app's private SharedPreferences file as a lazily created singleton. Typed put and get
 * helpers write through apply() and return either a caller-given default or the type's default
 * when a key is absent. The login, push token, location and language helpers sit on top of these,
 * each under a fixed key. setUserData writes the serialized login response, token, id and phone
 * together, and logout clears them by passing null.
 */
package com.tallelio.kisanmela.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.util.JSONUtils;
import com.google.android.gms.maps.model.LatLng;

public class AppPreferences {

    // Shared Preferences
    private SharedPreferences prefs;

    // Private static reference
    private static AppPreferences prefManager;

    // Private Contructor
    private AppPreferences(Context context) {
        // The file is named after the package, so every caller of getInstance shares the same
        // file.
        this.prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    // Get reference to static PrefsManager
    public static AppPreferences getInstance(Context context) {
        // Not synchronized. The first caller's context creates the instance, and the context
        // passed on any later call is ignored.
        if (prefManager == null)
            prefManager = new AppPreferences(context);

        return prefManager;
    }

    // Clear the preferences
    public void clear() {
        if (prefs != null)
            prefs.edit().clear().apply();
    }

    // checks whether key exists or not
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    // removes the value for the given key
    public void remove(String key) {
        if (prefs != null)
            prefs.edit().remove(key).apply();
    }

    // Preference manager methods to store/read values from Preferences

    // Put/Get for Integer using key
    public void putInt(String key, int value) {
        if (prefs != null)
            prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int... def) {
        // The varargs default is optional. getInt(k) falls back to 0 and getInt(k, 5) to 5; values
        // after the first are ignored.
        int value = (def.length > 0 ? def[0] : 0);
        if (prefs != null)
            return prefs.getInt(key, value);
        return value;
    }

    public void putFloat(String key, float value) {
        if (prefs != null)
            prefs.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float... def) {
        // Same pattern as getInt, with 0f when no default is given.
        float value = (def.length > 0 ? def[0] : 0f);
        if (prefs != null)
            return prefs.getFloat(key, value);
        return value;
    }

    // Put/Get for Long using key
    public void putLong(String key, long value) {
        if (prefs != null)
            prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long... def) {
        // Same pattern, with 0 when no default is given.
        long value = (def.length > 0 ? def[0] : 0l);
        if (prefs != null)
            return prefs.getLong(key, value);
        return value;
    }

    // Put/Get for String using key
    public void putString(String key, String value) {
        if (prefs != null)
            prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String... def) {
        // With no default, a missing key yields null.
        String value = (def.length > 0 ? def[0] : null);
        if (prefs != null)
            return prefs.getString(key, value);
        return value;
    }

    // Put/Get for Boolean using key
    public void putBoolean(String key, boolean value) {
        if (prefs != null)
            prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean... def) {
        // Evaluates to false when no default is passed, and to the first value otherwise.
        boolean value = (def.length > 0 && def[0]);
        if (prefs != null)
            return prefs.getBoolean(key, value);
        return value;
    }

    // Put/Get for User details
    public void setUserData(BaseLoginResponseDto loginResponseDto) {
        if (loginResponseDto != null) {
            // set user details against the key
            putString(PREF_USER_DATA, JSONUtils.toJSON(loginResponseDto));
            // Stored under its own key as well, so getUserToken reads it directly instead of
            // parsing the JSON.
            putString(PREF_USER_TOKEN, loginResponseDto.getToken());
            BaseLoginResponseDto.User user = loginResponseDto.getUser();
            // A response without a user leaves any previously stored id and phone in place.
            if (user != null) {
                setUserId(user.getId());
                setUserPhone(user.getPhoneNumber());
            }
        } else {
            // clear the stored user details
            putString(PREF_USER_DATA, null);
            putString(PREF_USER_TOKEN, null);
            setUserId(null);
            setUserPhone(null);
        }
    }

    private static final String PREF_USER_DATA = "pref_user_data";
    private static final String PREF_USER_ID = "pref_user_id";
    private static final String PREF_USER_PHONE = "pref_user_phone";
    private static final String PREF_USER_TOKEN = "pref_user_token";

    public String getUserData() {
        return getString(PREF_USER_DATA);
    }

    public boolean isUserLoggedIn() {
        // Logged in means only that the serialized login response is present and non-empty; the
        // token and id are not checked.
        return !TextUtils.isEmpty(getUserData());
    }

    private void setUserId(String userId) {
        putString(PREF_USER_ID, userId);
    }

    private void setUserPhone(String phone) {
        putString(PREF_USER_PHONE, phone);
    }

    public String getUserToken() {
        return getString(PREF_USER_TOKEN);
    }

    public String getUserId() {
        return getString(PREF_USER_ID);
    }

    public String getUserPhone() {
        return getString(PREF_USER_PHONE);
    }

    // Put/Get for push token
    private static final String PREF_PUSH_TOKEN = "pref_push_token";

    public void setPushToken(String token) {
        putString(PREF_PUSH_TOKEN, token);
    }

    public String getPushToken() {
        // Defaults to an empty string rather than null when no token was saved.
        return getString(PREF_PUSH_TOKEN, "");
    }

    // Put/Get for location
    private static final String PREF_LATITUDE = "pref_latitude";
    private static final String PREF_LONGITUDE = "pref_longitude";

    public void setLocation(LatLng location) {
        // A null location keeps whatever coordinates were stored before.
        if (location == null) return;
        // Coordinates are stored as text via String.valueOf; for example, a latitude of 12.5 is
        // stored as "12.5" and parsed back in getLocation.
        putString(PREF_LATITUDE, String.valueOf(location.latitude));
        putString(PREF_LONGITUDE, String.valueOf(location.longitude));
    }

    public LatLng getLocation() {
        String latitude = getString(PREF_LATITUDE, "");
        String longitude = getString(PREF_LONGITUDE, "");
        // Both values must be present; if only one is stored, the method returns null.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        return null;
    }

    // Put/Get current language index against the key
    private static final String PREF_LANGUAGE_IDX = "pref_language_index";

    public void setCurrentLanguage(int idx) {
        putInt(PREF_LANGUAGE_IDX, idx);
    }

    public int getCurrentLanguage() {
        // Returns index 0 until setCurrentLanguage has been called.
        return getInt(PREF_LANGUAGE_IDX, 0);
    }

    /**
     * Clears only the user data, token, id and phone; the push token, location and language index
     * stay.
     */
    public void logout() {
        // clear data from shared preference
        setUserData(null);
    }

}
