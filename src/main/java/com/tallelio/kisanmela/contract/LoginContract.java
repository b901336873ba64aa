package com.tallelio.kisanmela.contract;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;
import com.tallelio.kisanmela.presenter.BasePresenter;

public interface LoginContract {

    interface View extends BaseView {

        /**
         * onRegister and onOtpGenerated both receive RegisterForgetResponseDto; only onLogin gets
         * the login response.
         */
        void onRegister(RegisterForgetResponseDto registerForgetResponseDto);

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
         * emailId is the only nullable argument; name and phone number are required.
         */
        public abstract void registerUser(@NonNull String name,
                                          @Nullable String emailId,
                                          @NonNull String phoneNumber,
                                          boolean cancellable);

        /**
         * Login takes a phone number and an OTP, with no password argument.
         */
        public abstract void loginUser(@NonNull String phoneNumber, @NonNull String otp, boolean cancellable);

        public abstract void generateOtp(@NonNull String phoneNumber, boolean cancellable);

        public abstract void verifyNumber(@NonNull String type, @NonNull String phoneNumber, @NonNull String otp, boolean cancellable);

        public abstract void updatePassword(@NonNull String phoneNumber, @NonNull String password, @NonNull String confirmPassword, boolean cancellable);

    }

}
