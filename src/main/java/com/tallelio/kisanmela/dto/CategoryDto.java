/*
 * Holds one category as Gson reads it from CategoriesResponseDto. The JSON key "_id" becomes id,
 * and the category's sub-categories arrive nested in the same object, each carrying its own
 * attributes.
 */
package com.tallelio.kisanmela.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDto {

    @SerializedName("_id")
    private String id;
    private String name;
    private String description;
    private Icon icon;
    private List<SubCategory> subCategories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Icon getIcon() {
        return icon;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
}
