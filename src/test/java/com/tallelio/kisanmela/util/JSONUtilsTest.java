/*
 * Checks the day-long lifetime of dashboard JSON cached in AppPreferences by backdating its stored
 * timestamp to either side of 24 hours.
 */
package com.tallelio.kisanmela.util;

import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.db.AppPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class JSONUtilsTest extends AppTestBase {

    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void cachedCategoriesExpireAfterADay() {
        AppPreferences prefs = prefs();
        String json = "{\"categories\":[{\"_id\":\"cat-grains\",\"name\":\"Grains\"}]}";

        prefs.putString("dashBoardJSON", json);
        // At 23 hours old the entry is still within the day, so the cache must parse and return
        // its first category, Grains.
        prefs.putLong("dashBoardJSONTime", System.currentTimeMillis() - 23 * HOUR);
        assertEquals("Grains", JSONUtils.getCategoriesResponseDtoFromCache(prefs).getCategories().get(0).getName());

        // At 25 hours old the read must return null and remove both the JSON and its timestamp.
        prefs.putLong("dashBoardJSONTime", System.currentTimeMillis() - 25 * HOUR);
        assertNull(JSONUtils.getCategoriesResponseDtoFromCache(prefs));
        assertFalse(prefs.contains("dashBoardJSON"));
        assertFalse(prefs.contains("dashBoardJSONTime"));
    }
}
