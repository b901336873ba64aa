/*
 * Flattens an ad from the server response into a Serializable value for the lists and the detail
 * screen. The constructor copies the id and titles and, when present, the location fields. It
 * stores the properties object as JSON text, with "{}" when there is none, and it replaces a null
 * picture list with an empty one. getProperties parses that text again on each call, so each call
 * returns a new JsonObject and changes made to it are not kept. getAdType marks the ad as a data
 * row for adapters that mix row types.
 */
package com.tallelio.kisanmela.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallelio.kisanmela.dto.AdvertisementResponseDto;
import com.tallelio.kisanmela.interfaces.IAdType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ad as the lists and the detail screen show it. It travels in fragment arguments, so the
 * properties are kept as JSON text (Gson's JsonObject is not Serializable).
 */
public class AdvertisementDetail implements IAdType, Serializable {

    private String id;
    private String title;
    private String subcategoryTitle;
    private String address;
    private String lat;
    private String lng;
    private String properties;
    private ArrayList<String> pictures;

    public AdvertisementDetail(AdvertisementResponseDto.Advertisement advertisement) {
        id = advertisement.getId();
        title = advertisement.getTitle();
        subcategoryTitle = advertisement.getSubcategoryTitle();
        AdvertisementResponseDto.Location location = advertisement.getLocation();
        // With no location, address, lat and lng stay null, and their getters return null.
        if (location != null) {
            address = location.getAddress();
            lat = location.getLat();
            lng = location.getLng();
        }
        // The stored text is what getProperties parses, so it must be a JSON object; "{}" means
        // getProperties never parses null.
        properties = advertisement.getProperties() != null ? advertisement.getProperties().toString() : "{}";
        pictures = advertisement.getPictures() != null ? advertisement.getPictures() : new ArrayList<String>();
    }

    @Override
    public int getAdType() {
        return TYPE_DATA;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public JsonObject getProperties() {
        return new JsonParser().parse(properties).getAsJsonObject();
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this object.
     */
    public ArrayList<String> getPictures() {
        return pictures;
    }
}
