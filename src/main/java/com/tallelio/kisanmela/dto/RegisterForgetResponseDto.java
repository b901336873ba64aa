package com.tallelio.kisanmela.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign-up, OTP resend and OTP verify. It is a login reply too, because a verified number
 * answers with the token and user that the app saves.
 */
public class RegisterForgetResponseDto extends BaseLoginResponseDto {

    @SerializedName("userId")
    public String mUserId;

    @SerializedName("phoneNumber")
    public String mPhoneNumber;

    /**
     * Non-null only when the server reports an error inside a successful reply.
     */
    private BaseResponseDto data;

    public BaseResponseDto getData() {
        return data;
    }
}
