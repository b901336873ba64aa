package com.tallelio.kisanmela.dto;

/**
 * Names one category; its id is sent as the path segment of categories/{id}.
 */
public class CategoriesRequestDto extends BaseRequestDto {

    private String id;

    public CategoriesRequestDto(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
