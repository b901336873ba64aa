/*
 * Lazily created, process-wide entry point for the app's web requests. Each method builds the
 * matching WebServiceAPI call and enqueues it asynchronously with a fresh MyRetrofitCallback
 * around the caller's listener. It then returns the Call, so the caller can cancel it later, which
 * silences the listener. The Retrofit service is fetched once from RetrofitService and kept in a
 * static field, so every request shares it.
 */
package com.tallelio.kisanmela.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.dto.CategoriesRequestDto;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;

import retrofit2.Call;

public class NetworkHelper<T extends BaseResponseDto> implements NetworkInterface {

    private static WebServiceAPI mWebServiceAPI;
    /**
     * Created on the first getInstance call and reused after that; the constructor is private, so
     * this is the only way to get an instance.
     */
    private static NetworkHelper mNetworkHelper;

    private NetworkHelper() {
        // Keeps an API object that has already been built instead of fetching a new one.
        if (mWebServiceAPI == null) {
            mWebServiceAPI = RetrofitService.getWebServiceAPI();
        }
    }

    public static NetworkHelper getInstance() {
        if (mNetworkHelper == null) {
            mNetworkHelper = new NetworkHelper();
        }
        return mNetworkHelper;
    }

    @Override
    public Call loginUser(@NonNull String usernameOrEmail, @NonNull String password, NetworkResponseListener listener) {
        Call call = mWebServiceAPI.loginUser(usernameOrEmail, password);
        // enqueue sends the request off the calling thread and returns at once; the result arrives
        // later through the listener.
        call.enqueue(new MyRetrofitCallback<T>(listener));
        return call;
    }

    @Override
    public Call registerUser(@NonNull String firstName, @Nullable String lastName, @NonNull String phoneNumber, NetworkResponseListener listener) {
        // lastName may be null; Retrofit leaves null @Field values out of the form body.
        Call call = mWebServiceAPI.registerUser(firstName, lastName, phoneNumber);
        call.enqueue(new MyRetrofitCallback<T>(listener));
        return call;
    }

    @Override
    public Call generateOtp(@NonNull String phoneNumber, NetworkResponseListener listener) {
        Call call = mWebServiceAPI.generateOtp(phoneNumber);
        call.enqueue(new MyRetrofitCallback<T>(listener));
        return call;
    }

    @Override
    public Call verifyNumber(@NonNull String phoneNumber, @NonNull String otp, @NonNull String userId, NetworkResponseListener listener) {
        Call call = mWebServiceAPI.verifyNumber(phoneNumber, otp, userId);
        call.enqueue(new MyRetrofitCallback<T>(listener));
        return call;
    }

    @Override
    public Call<BaseLoginResponseDto> updatePassword(@NonNull String userId, @NonNull String token, @NonNull String password, NetworkResponseListener listener) {
        Call<BaseLoginResponseDto> call = mWebServiceAPI.updatePassword(userId, token, password);
        // Typed to BaseLoginResponseDto because the endpoint returns the login DTO, unlike the
        // generic T used by the first four calls.
        call.enqueue(new MyRetrofitCallback<BaseLoginResponseDto>(listener));
        return call;
    }

    @Override
    public Call<CategoriesResponseDto> fetchAllCategories(NetworkResponseListener listener) {
        Call<CategoriesResponseDto> call = mWebServiceAPI.fetchAllCategories();
        call.enqueue(new MyRetrofitCallback<CategoriesResponseDto>(listener));
        return call;
    }

    @Override
    public Call<BaseResponseDto> fetchCategory(@NonNull CategoriesRequestDto categoriesRequestDto, NetworkResponseListener listener) {
        // Only the request DTO's id is sent, as the {id} segment of the URL path.
        Call<BaseResponseDto> call = mWebServiceAPI.fetchCategory(categoriesRequestDto.getId());
        call.enqueue(new MyRetrofitCallback<BaseResponseDto>(listener));
        return call;
    }
}
