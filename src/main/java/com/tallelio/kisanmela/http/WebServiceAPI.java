/*
 * Retrofit endpoint declarations, resolved relative to the service's base URL. The POST calls send
 * their arguments as form-encoded fields under the names shown. The GET calls carry no body, and
 * fetchCategory places the id in the path. Sign-up and OTP calls return RegisterForgetResponseDto,
 * which MyRetrofitCallback treats as an error whenever its data field is set.
 */
package com.tallelio.kisanmela.http;

import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WebServiceAPI {

    @FormUrlEncoded
    @POST("auth/apps/signin")
    Call<BaseLoginResponseDto> loginUser(@Field("usernameOrEmail") String usernameOrEmail, @Field("password") String password);

    @FormUrlEncoded
    @POST("auth/apps/signup")
    Call<RegisterForgetResponseDto> registerUser(@Field("firstName") String firstName, @Field("lastName") String lastName, @Field("phoneNumber") String phoneNumber);

    /**
     * The trailing slash is part of the request path and is sent as written.
     */
    @FormUrlEncoded
    @POST("otp/resend/")
    Call<RegisterForgetResponseDto> generateOtp(@Field("phoneNumber") String phoneNumber);

    @FormUrlEncoded
    @POST("otp/verify")
    Call<RegisterForgetResponseDto> verifyNumber(@Field("phoneNumber") String phoneNumber, @Field("otp") String otp, @Field("userId") String userId);

    /**
     * Returns the same DTO type as loginUser, so both are handled through a login-shaped response.
     */
    @FormUrlEncoded
    @POST("auth/set/password")
    Call<BaseLoginResponseDto> updatePassword(@Field("userId") String userId, @Field("token") String token, @Field("password") String password);

    @GET("categories/fetch/")
    Call<CategoriesResponseDto> fetchAllCategories();

    /**
     * Retrofit URL-encodes the id before putting it in the {id} path segment.
     */
    @GET("categories/{id}")
    Call<BaseResponseDto> fetchCategory(@Path("id") String id);
}
