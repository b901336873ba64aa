package com.tallelio.kisanmela.dto;

/**
 * A picture on the server: its URL and its file name.
 */
public class Icon {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
