/*
 * Gson reads one page of ads into Advertisement items, each with an optional Location. Only
 * getters are given, so Gson fills the private fields by reflection. Any key absent from the JSON
 * leaves its field null, which includes pictures, properties and location.
 */
package com.tallelio.kisanmela.dto;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ads.
 */
public class AdvertisementResponseDto extends BaseResponseDto {

    private List<Advertisement> advertisement;

    public List<Advertisement> getAdvertisement() {
        return advertisement;
    }

    /**
     * Every field carries @Expose, because the detail screen parses it with a Gson that skips the
     * others.
     */
    public static class Advertisement {

        @Expose
        @SerializedName("_id")
        private String id;
        @Expose
        private String title;
        @Expose
        private String subcategoryTitle;
        /**
         * Kept as a raw JsonObject, so whatever keys the ad's attributes produce pass through
         * without a fixed class.
         */
        @Expose
        private JsonObject properties;
        @Expose
        private ArrayList<String> pictures;
        @Expose
        private Location location;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubcategoryTitle() {
            return subcategoryTitle;
        }

        public JsonObject getProperties() {
            return properties;
        }

        public ArrayList<String> getPictures() {
            return pictures;
        }

        public Location getLocation() {
            return location;
        }
    }

    /**
     * Where the ad is; lat and lng are decimal degrees as text.
     */
    public static class Location {

        @Expose
        private String lat;
        /**
         * Both coordinates stay text; a caller must parse them, for example Double.parseDouble on
         * "18.52".
         */
        @Expose
        private String lng;
        @Expose
        private String address;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getAddress() {
            return address;
        }
    }
}
