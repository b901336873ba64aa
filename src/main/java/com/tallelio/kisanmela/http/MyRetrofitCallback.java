/*
 * Turns Retrofit callbacks into one of the three NetworkResponseListener outcomes: onSuccess with
 * the parsed body, onError with a message, or onFailure with the throwable. A cancelled call
 * reports nothing. A register or OTP response whose data field is set counts as an error. An
 * unsuccessful HTTP response yields the "message" field of its JSON error body, or the whole body
 * text if that field is absent or the body is not JSON.
 */
package com.tallelio.kisanmela.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRetrofitCallback<T extends BaseResponseDto> implements Callback<T> {

    private NetworkResponseListener mListener;

    /**
     * Package-private so NetworkHelper creates one callback per enqueued call. The listener must
     * not be null, because every reporting branch calls it.
     */
    MyRetrofitCallback(NetworkResponseListener listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // Checked in both callbacks, so the listener hears nothing after the caller cancels the
        // Call.
        if (!call.isCanceled()) {
            T data = response.body();
            // A 2xx response with no body also lands in the else branch. There errorBody() is
            // null, so the NullPointerException is caught and onError receives null.
            if (response.isSuccessful() && data != null) {
                if (data instanceof RegisterForgetResponseDto) {
                    RegisterForgetResponseDto registerForgetResponseDto = (RegisterForgetResponseDto) data;
                    // A non-null data payload carries an error message
                    if (registerForgetResponseDto.getData() != null) {
                        mListener.onError(registerForgetResponseDto.getData().getMessage());
                    } else {
                        mListener.onSuccess(data);
                    }
                } else {
                    mListener.onSuccess(data);
                }
            } else {
                try {
                    // string() reads and consumes the error body stream, so the body can be read
                    // only once.
                    String errorString = response.errorBody().string();
                    mListener.onError(getErrorMessage(errorString));
                } catch (IOException | NullPointerException e) {
                    mListener.onError(null);
                }
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            // EOF and socket timeouts become fixed user-facing messages, and every other throwable
            // reaches onFailure unchanged.
            if (t instanceof EOFException) {
                mListener.onError("Bad response");
            } else if(t instanceof SocketTimeoutException) {
                mListener.onError("Server timeout");
            } else {
                mListener.onFailure(t);
            }
        }
    }

    /**
     * Example: the body {"message":"Invalid OTP"} returns "Invalid OTP". The body "Gateway error"
     * is not JSON, so the text comes back unchanged. A null or empty body is returned as is.
     */
    private String getErrorMessage(String errorString) {
        if (TextUtils.isEmpty(errorString)) {
            return errorString;
        }
        try {
            JSONObject jsonObject = new JSONObject(errorString);
            if (jsonObject.has("message")) {
                return jsonObject.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return errorString;
    }
}
