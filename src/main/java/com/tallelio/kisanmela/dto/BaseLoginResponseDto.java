package com.tallelio.kisanmela.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign-in and PIN update: the session token and the signed-in user. The whole object is
 * kept in preferences as JSON.
 */
public class BaseLoginResponseDto extends BaseResponseDto {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public static class User {

        @SerializedName("_id")
        private String id;
        private String phoneNumber;

        public String getId() {
            return id;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
