package com.tallelio.kisanmela.util;

import android.text.TextUtils;

import com.tallelio.kisanmela.db.AppPreferences;
import com.tallelio.kisanmela.db.PrefConstants;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;
import com.tallelio.kisanmela.dto.SubCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JSONUtils {

  /**
   * Converts the object to JSON
   *
   * @param object the object to convert to JSON
   * @param <T>    the object type
   * @return Returns a json or null
   */
  public static <T> String toJSON(T object) {
    // Null input gives null. Anything else is serialized by Gson from its fields.
    if (object == null) return null;

    return new Gson().toJson(object);
  }

  /**
   * Converts the JSON to an object
   *
   * @param jsonString the json string
   * @param tClass     the object type
   * @param <T>        the object type
   * @return Returns a object or null
   */
  public static <T> T fromJSON(String jsonString, Class<T> tClass) {
    // An empty or null string gives null instead of going to the parser.
    if (TextUtils.isEmpty(jsonString)) return null;

    return new Gson().fromJson(jsonString, tClass);
  }


  public static List<SubCategory> getSubCategoryListFromJSON(String jsonString) {
    if (TextUtils.isEmpty(jsonString)) return null;

    // The anonymous TypeToken subclass keeps the ArrayList<SubCategory> element type, which
    // erasure would otherwise drop.
    Type arrayListType = new TypeToken<ArrayList<SubCategory>>() {
    }.getType();

    return new Gson().fromJson(jsonString, arrayListType);
  }


  /**
   * Gets the cached JSON of the class
   *
   * @return Returns null or the object
   */
  public static CategoriesResponseDto getCategoriesResponseDtoFromCache(
    AppPreferences mAppPreferences) {
    // First get the time
    long timeSaved = mAppPreferences.getLong(PrefConstants.JSON_DASH_BOARD_TIME);

    // Get yesterday's time
    Calendar calendar = Calendar.getInstance();

    // The cutoff is now minus JSON_EXPIRY_TIME_DAY days. With 1 day, a JSON saved 25 hours ago is
    // older than the cutoff and is removed, while one saved 23 hours ago is kept.
    calendar.add(Calendar.DATE, -Constants.JSON_EXPIRY_TIME_DAY);

    // If time is old then remove it
    if (calendar.getTimeInMillis() > timeSaved) {
      // Both keys are cleared together, so the JSON and its timestamp never outlive each other.
      mAppPreferences.remove(PrefConstants.JSON_DASH_BOARD);
      mAppPreferences.remove(PrefConstants.JSON_DASH_BOARD_TIME);
      return null;
    }

    // Return the json
    return fromJSON(mAppPreferences.getString(PrefConstants.JSON_DASH_BOARD), CategoriesResponseDto.class);
  }
}
