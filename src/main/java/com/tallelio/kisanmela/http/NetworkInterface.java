/*
 * Contract for starting each web request. Every method takes a listener for the outcome and
 * returns the started Call so the caller can cancel it. T is the body type reported for most
 * calls, while updatePassword and fetchCategory are typed to BaseResponseDto instead. All string
 * inputs are marked non-null except lastName.
 */
package com.tallelio.kisanmela.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.dto.CategoriesRequestDto;

import retrofit2.Call;

public interface NetworkInterface<T extends BaseResponseDto> {

    /**
     * The returned Call is already enqueued; callers keep it only to cancel.
     */
    Call<T> loginUser(@NonNull String usernameOrEmail, @NonNull String password, NetworkResponseListener<T> listener);

    Call<T> registerUser(@NonNull String firstName, @Nullable String lastName, @NonNull String phoneNumber, NetworkResponseListener<T> listener);

    Call<T> generateOtp(@NonNull String phoneNumber, NetworkResponseListener<T> listener);

    Call<T> verifyNumber(@NonNull String phoneNumber, @NonNull String otp, @NonNull String userId, NetworkResponseListener<T> listener);

    Call<BaseResponseDto> updatePassword(@NonNull String userId, @NonNull String token, @NonNull String password, NetworkResponseListener<T> listener);

    Call<T> fetchAllCategories(NetworkResponseListener<T> listener);

    Call<BaseResponseDto> fetchCategory(@NonNull CategoriesRequestDto categoriesRequestDto, NetworkResponseListener<T> listener);
}
