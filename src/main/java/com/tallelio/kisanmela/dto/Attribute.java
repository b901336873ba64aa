package com.tallelio.kisanmela.dto;

import com.google.gson.annotations.SerializedName;
import com.tallelio.kisanmela.interfaces.ViewItem;

/**
 * One input of an ad form. The type is "text", "int", "float", "bool", "Single select only" or
 * "Multiselect"; the select types take their options from the metadata with the id in metadata.
 * The order used for sorting is sortId, where -1 means unset.
 */
public class Attribute implements ViewItem {

    @SerializedName("_id")
    private String id;
    private String name;
    private String type;
    private String metadata;
    private String metadataName;
    private boolean isOptional;
    private int sortId = -1;

    public String get_id() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public int getSortId() {
        return sortId;
    }

    @Override
    public int getOrder() {
        return sortId;
    }

    @Override
    public void setOrder(int order) {
        sortId = order;
    }
}
