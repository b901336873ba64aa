package com.tallelio.kisanmela.dto;

/**
 * Base of every reply. "message" is the server's text, the same key MyRetrofitCallback reads from
 * error bodies.
 */
public class BaseResponseDto {

    private String message;

    public String getMessage() {
        return message;
    }
}
