/*
 * Declares the account flow between a login screen and its presenter. Register, login, OTP
 * generation, number verification and password update each have one abstract presenter method that
 * takes a showProgress flag. The View declares a callback for each of these results, alongside the
 * dialogs and connectivity check it inherits from BaseView. Concrete presenters get a Context
 * through the BasePresenter constructor.
 */
package com.tallelio.kisanmela.contract;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;
import com.tallelio.kisanmela.presenter.BasePresenter;

public interface LoginContract {

    interface View extends BaseView {

        void onRegister(RegisterForgetResponseDto registerForgetResponseDto);

        /**
         * Receives a BaseLoginResponseDto, the same type AppPreferences.setUserData serializes and
         * stores.
         */
        void onLogin(BaseLoginResponseDto loginResponseDto);

        void onOtpGenerated(RegisterForgetResponseDto registerForgetResponseDto);

        void onNumberVerified();

        void onPasswordUpdated(String message);

    }

    abstract class Presenter<T extends BaseView> extends BasePresenter {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * lastName is the only nullable argument; first name and phone number are required.
         */
        public abstract void registerUser(@NonNull String firstName,
                                          @Nullable String lastName,
                                          @NonNull String phoneNumber,
                                          boolean showProgress);

        /**
         * Login takes a phone number and the PIN, which is sent as the password.
         */
        public abstract void loginUser(@NonNull String phoneNumber, @NonNull String pin, boolean showProgress);

        /**
         * Needs only the phone number; onOtpGenerated takes a RegisterForgetResponseDto, the same
         * type onRegister receives.
         */
        public abstract void generateOtp(@NonNull String phoneNumber, boolean showProgress);

        /**
         * Needs the OTP together with the phone number and user id; the matching onNumberVerified
         * callback takes no arguments.
         */
        public abstract void verifyNumber(@NonNull String phoneNumber, @NonNull String otp, @NonNull String userId, boolean showProgress);

        /**
         * Takes a token alongside the user id and new password; onPasswordUpdated receives only a
         * message string.
         */
        public abstract void updatePassword(@NonNull String userId, @NonNull String token, @NonNull String password, boolean showProgress);

    }

}
