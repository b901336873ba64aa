/*
 * Declares preference key strings for vendor and user ids, dashboard JSON and its time, and
 * latitude and longitude. AppPreferences uses its own separate keys.
 */
package com.tallelio.kisanmela.db;

public interface PrefConstants {

    String VENDER_ID = "venderId";
    String USER_ID = "userId";

    String JSON_DASH_BOARD = "dashBoardJSON";
    String JSON_DASH_BOARD_TIME = "dashBoardJSONTime";

    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";

}
