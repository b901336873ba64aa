package com.tallelio.kisanmela.dto;

import java.util.List;

/**
 * Every category with its sub-categories, plus the common attributes that belong to no category.
 */
public class CategoriesResponseDto extends BaseResponseDto {

    private List<CategoryDto> categories;
    private List<Attribute> attributes;

    public List<CategoryDto> getCategories() {
        return categories;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
