/*
 * Login screen where the user enters a phone number and PIN. doLogin validates them and asks the
 * presenter to log in. onLogin, reached through the presenter callback, then either returns
 * RESULT_OK to a caller that set MAINTAIN_SESSION or opens the main screen. The forgot-password
 * and new-user buttons open RegisterAndForgetActivity with different intent actions, and each
 * button click is also logged as a Firebase event.
 */
package com.tallelio.kisanmela.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.tallelio.kisanmela.util.Utils;
import com.tallelio.kisanmela.widget.DynamicPinView;
import com.tallelio.kisanmela.widget.PrefixedEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LoginActivity extends BaseLoginActivity {

    @BindView(R.id.input_phone)
    PrefixedEditText inputPhone;
    @BindView(R.id.input_pin)
    DynamicPinView inputPin;
    @BindView(R.id.btn_forgot)
    Button btnForgot;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_new_user)
    Button btnNewUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // add listener
        inputPhone.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);

        // remove error on typing
        inputPhone.setError(null);
    }

    @OnClick(R.id.btn_login)
    public void doLogin() {
        if (isFormValidated()) {
            // Sends the number with its prefix, not just the typed text.
            mPresenter.loginUser(inputPhone.getTextWithPrefix(), inputPin.getPin(), true);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Camera button click");
            AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.LOGIN, bundle);
        }
    }

    @OnClick(R.id.btn_forgot)
    public void forgetPassword() {
        Intent intent = new Intent(this, RegisterAndForgetActivity.class);
        // The action tells RegisterAndForgetActivity which flow to run; newUser passes
        // ACTION_REGISTER instead.
        intent.setAction(ACTION_FORGET_PASS);
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Forget password button click");
        AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    @OnClick(R.id.btn_new_user)
    public void newUser() {
        Intent intent = new Intent(this, RegisterAndForgetActivity.class);
        intent.setAction(ACTION_REGISTER);
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Register button click");
        AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    @Override
    boolean isFormValidated() {
        // Checks run in order and stop at the first failure: empty number, then too short or
        // invalid, then empty PIN. For example, if getText() holds 5 characters, that is below
        // MIN_PHONE_LIMIT of 10, so the valid-number error shows and the phone field takes focus.
        // An empty PIN only moves focus to the PIN view, with no message.
        if (TextUtils.isEmpty(inputPhone.getText())) {
            inputPhone.requestFocus();
            inputPhone.setError(getString(R.string.enter_number));
            return false;
        }
        if (MIN_PHONE_LIMIT > inputPhone.getText().length()
                || !Utils.isValidNumber(inputPhone.getTextWithPrefix())) {
            inputPhone.requestFocus();
            inputPhone.setError(getString(R.string.enter_valid_number));
            return false;
        }
        if (TextUtils.isEmpty(inputPin.getPin())) {
            inputPin.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onLogin(BaseLoginResponseDto responseDto) {
        // Super sends the device details before this screen is left.
        super.onLogin(responseDto);

        if (mIsMaintainSession) {
            // just setting result and closing activity so previous activity gets its onResult callback
            setResult(RESULT_OK);
        } else {
            launchMainScreen();
        }
        // The screen finishes in both branches, so it is never left in the back stack after a
        // successful login.
        finish();
    }

    @Override
    public String getScreenName() {
        return "Login Screen";
    }
}
