/*
 * Common base for the login-flow screens. onCreate enables the Up button, reads MAINTAIN_SESSION
 * from the intent and creates the LoginPresenter that subclasses call; the presenter reports back
 * through the LoginContract.View callbacks. Each success callback here (login, register, number
 * verified, password updated) sends device details through notifyLoginUser. Overrides therefore
 * call super first and then decide which screen comes next.
 */
package com.tallelio.kisanmela.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.contract.LoginContract;
import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;
import com.tallelio.kisanmela.presenter.LoginPresenter;
import com.tallelio.kisanmela.ui.BaseActivity;
import com.tallelio.kisanmela.util.DeviceUtils;

public abstract class BaseLoginActivity extends BaseActivity
        implements LoginContract.View, TextWatcher {

    /**
     * Boolean intent extra. When true, a successful flow returns RESULT_OK to the caller instead
     * of opening the main screen.
     */
    public static final String MAINTAIN_SESSION = "maintain_session";
    public static final String ACTION_FORGET_PASS = "action_forget_pass";
    public static final String ACTION_REGISTER = "action_register";
    public static final String ACTION_CHANGE_NUMBER = "action_change_number";
    protected static final int MIN_PHONE_LIMIT = 10;
    public static final int REQ_REGISTER = 2;
    public static final int REQ_FORGET_PASSWORD = 3;
    public static final int REQ_LOGIN = 1;

    protected LoginPresenter mPresenter;
    protected boolean mIsMaintainSession;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        if (getIntent().hasExtra(MAINTAIN_SESSION)) {
            mIsMaintainSession = getIntent().getBooleanExtra(MAINTAIN_SESSION, false);
        }

        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty TextWatcher methods, so subclasses override only the ones they need; LoginActivity
     * calls super.afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Checks the screen's inputs and shows any error itself. Callers send a request to the
     * presenter only when it returns true.
     */
    abstract boolean isFormValidated();


    /**
     * Does nothing by default; NumberVerificationActivity overrides it to keep the returned user
     * id and number.
     */
    @Override
    public void onOtpGenerated(RegisterForgetResponseDto responseDto) {

    }

    @Override
    public void onLogin(BaseLoginResponseDto responseDto) {
        notifyLoginUser();
    }

    @Override
    public void onRegister(RegisterForgetResponseDto responseDto) {
        notifyLoginUser();
    }

    @Override
    public void onNumberVerified() {
        notifyLoginUser();
    }

    @Override
    public void onPasswordUpdated(String message) {
        notifyLoginUser();
    }

    /**
     * Sends the user id, token and push token held in preferences at the moment of the call.
     */
    protected void notifyLoginUser() {
        DeviceUtils.sendDeviceDetails(this, mPreferences.getUserId(),
                mPreferences.getUserToken(), mPreferences.getPushToken());
    }

    protected void launchMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_WITH_SPLASH, false);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the main screen
        // does not return to the login screens; MainActivity is told not to show its splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
