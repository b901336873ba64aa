/*
 * Holds one sub-category as Gson reads it inside a CategoryDto. "_id" maps to id, and the object
 * also carries its icon and the form attributes for this sub-category; any key missing from the
 * JSON stays null.
 */
package com.tallelio.kisanmela.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategory {

    @SerializedName("_id")
    private String id;
    private String title;
    private String description;
    private Icon icon;
    private List<Attribute> attributes;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Icon getIcon() {
        return icon;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
