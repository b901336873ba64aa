/*
 * Runs the account network calls for one view: login, registration, OTP generation, number
 * verification and password update. Each public method checks connectivity and a single shared
 * mRequestState. If any request is EXECUTING the call is dropped; otherwise it may show progress,
 * marks EXECUTING and passes a dedicated listener to mNetworkInterface. Every listener callback
 * hides progress and sets EXECUTED, which frees the presenter for the next call. A successful
 * login, and a verification that returns a login DTO, store user data in mPreferences before the
 * view is told.
 */
package com.tallelio.kisanmela.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.tallelio.kisanmela.contract.LoginContract;
import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;
import com.tallelio.kisanmela.http.NetworkRequestState;
import com.tallelio.kisanmela.http.NetworkResponseListener;

public class LoginPresenter extends LoginContract.Presenter<LoginContract.View> {
    private NetworkRequestState mRequestState = NetworkRequestState.NONE;
    private LoginContract.View mView;

    public LoginPresenter(Context context, LoginContract.View view) {
        super(context);
        mView = view;
    }

    /**
     * On success, user data is saved before onLogin runs, so the stored user is already written
     * when the view reacts.
     */
    private NetworkResponseListener<BaseLoginResponseDto> mLoginResponseListener = new NetworkResponseListener<BaseLoginResponseDto>() {
        @Override
        public void onSuccess(BaseLoginResponseDto responseDto) {
            saveUserData(responseDto);
            mView.hideProgressDialog();
            mView.onLogin(responseDto);
            // The state changes only after the view callbacks. A request started from inside
            // onLogin still sees EXECUTING and is ignored.
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onError(String errorMessage) {
            mView.hideProgressDialog();
            // A null or empty message gives no alert; progress is still hidden.
            if(!TextUtils.isEmpty(errorMessage)) mView.showAlertDialog(errorMessage);
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onFailure(Throwable t) {
            // The throwable is only logged; beyond hiding progress, the view is not told.
            mView.hideProgressDialog();
            mRequestState = NetworkRequestState.EXECUTED;
            Log.e("onFailure", t.toString());
        }
    };

    /**
     * On register success nothing is saved; the DTO goes straight to onRegister.
     */
    private NetworkResponseListener<RegisterForgetResponseDto> mRegisterResponseListener = new NetworkResponseListener<RegisterForgetResponseDto>() {
        @Override
        public void onSuccess(RegisterForgetResponseDto responseDto) {
            mView.hideProgressDialog();
            mView.onRegister(responseDto);
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onError(String errorMessage) {
            mView.hideProgressDialog();
            if(!TextUtils.isEmpty(errorMessage)) mView.showAlertDialog(errorMessage);
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onFailure(Throwable t) {
            mView.hideProgressDialog();
            mRequestState = NetworkRequestState.EXECUTED;
            Log.e("onFailure", t.toString());
        }
    };

    /**
     * Same shape as the register listener, but success goes to onOtpGenerated.
     */
    private NetworkResponseListener<RegisterForgetResponseDto> mOtpGenerationResponseListener = new NetworkResponseListener<RegisterForgetResponseDto>() {
        @Override
        public void onSuccess(RegisterForgetResponseDto responseDto) {
            mView.hideProgressDialog();
            mView.onOtpGenerated(responseDto);
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onError(String errorMessage) {
            mView.hideProgressDialog();
            if(!TextUtils.isEmpty(errorMessage)) mView.showAlertDialog(errorMessage);
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onFailure(Throwable t) {
            mView.hideProgressDialog();
            mRequestState = NetworkRequestState.EXECUTED;
            Log.e("onFailure", t.toString());
        }
    };

    private NetworkResponseListener<BaseResponseDto> mVerifyNumberResponseListener = new NetworkResponseListener<BaseResponseDto>() {
        @Override
        public void onSuccess(BaseResponseDto responseDto) {
            // The listener is typed to BaseResponseDto, so only a response that is actually a
            // BaseLoginResponseDto is stored. A plain BaseResponseDto still leads to
            // onNumberVerified, with nothing saved.
            if(responseDto instanceof BaseLoginResponseDto) saveUserData((BaseLoginResponseDto) responseDto);
            mView.hideProgressDialog();
            mView.onNumberVerified();
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onError(String errorMessage) {
            mView.hideProgressDialog();
            if(!TextUtils.isEmpty(errorMessage)) mView.showAlertDialog(errorMessage);
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onFailure(Throwable t) {
            mView.hideProgressDialog();
            mRequestState = NetworkRequestState.EXECUTED;
            Log.e("onFailure", t.toString());
        }
    };

    private NetworkResponseListener<BaseLoginResponseDto> mPasswordUpdateResponseListener = new NetworkResponseListener<BaseLoginResponseDto>() {
        @Override
        public void onSuccess(BaseLoginResponseDto responseDto) {
            mView.hideProgressDialog();
            // Only the message string reaches the view; unlike login, this response is not stored.
            mView.onPasswordUpdated(responseDto.getMessage());
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onError(String errorMessage) {
            mView.hideProgressDialog();
            if(!TextUtils.isEmpty(errorMessage)) mView.showAlertDialog(errorMessage);
            mRequestState = NetworkRequestState.EXECUTED;
        }

        @Override
        public void onFailure(Throwable t) {
            mView.hideProgressDialog();
            mRequestState = NetworkRequestState.EXECUTED;
            Log.e("onFailure", t.toString());
        }
    };

    @Override
    public void loginUser(@NonNull String username, @NonNull String password, boolean showProgress) {
        // When offline, the call returns with no progress shown and no callback.
        if(!mView.isInternetAvailable()) return;
        // Only EXECUTING blocks; NONE and EXECUTED both allow a new request. The guard is shared
        // by all five operations, so generateOtp during a pending login is ignored with no
        // feedback.
        if(mRequestState == NetworkRequestState.EXECUTING) return;

        if(showProgress) mView.showProgressDialog();

        // Set before the network call, so a repeat call made while the request is pending is
        // rejected.
        mRequestState = NetworkRequestState.EXECUTING;
        mNetworkInterface.loginUser(username, password, mLoginResponseListener);
    }

    @Override
    public void registerUser(@NonNull String firstName, @Nullable String lastName, @NonNull String mobile, boolean showProgress) {
        if(!mView.isInternetAvailable()) return;
        if(mRequestState == NetworkRequestState.EXECUTING) return;

        if(showProgress) mView.showProgressDialog();

        mRequestState = NetworkRequestState.EXECUTING;
        mNetworkInterface.registerUser(firstName, lastName, mobile, mRegisterResponseListener);
    }

    @Override
    public void generateOtp(@NonNull String mobile, boolean showProgress) {
        if(!mView.isInternetAvailable()) return;
        if(mRequestState == NetworkRequestState.EXECUTING) return;

        if(showProgress) mView.showProgressDialog();

        mRequestState = NetworkRequestState.EXECUTING;
        mNetworkInterface.generateOtp(mobile, mOtpGenerationResponseListener);
    }

    @Override
    public void verifyNumber(@NonNull String mobile, @NonNull String otp, @NonNull String userId, boolean showProgress) {
        // Same guards as loginUser; the success path may also persist user data, depending on the
        // response type.
        if(!mView.isInternetAvailable()) return;
        if(mRequestState == NetworkRequestState.EXECUTING) return;

        if(showProgress) mView.showProgressDialog();

        mRequestState = NetworkRequestState.EXECUTING;
        mNetworkInterface.verifyNumber(mobile, otp, userId, mVerifyNumberResponseListener);
    }

    @Override
    public void updatePassword(@NonNull String userId, @NonNull String token, @NonNull String password, boolean showProgress) {
        // Same guards; the token is passed through with userId and password, unchecked here.
        if(!mView.isInternetAvailable()) return;
        if(mRequestState == NetworkRequestState.EXECUTING) return;

        if(showProgress) mView.showProgressDialog();

        mRequestState = NetworkRequestState.EXECUTING;
        mNetworkInterface.updatePassword(userId, token, password, mPasswordUpdateResponseListener);
    }

    /**
     * The one place in this class where login data is persisted, shared by the login and verify
     * listeners.
     */
    private void saveUserData(BaseLoginResponseDto responseDto) {
        mPreferences.setUserData(responseDto);
    }
}
