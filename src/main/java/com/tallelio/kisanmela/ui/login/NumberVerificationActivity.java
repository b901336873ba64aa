/*
 * Phone-number verification screen for the register, forgot-password and change-number flows. The
 * user types the OTP, or SmsVerifyCatcher fills it in from an incoming SMS that matches the
 * configured filter. verifyNumber then sends the OTP to the presenter with the stored number and
 * user id. A two-minute countdown keeps the resend button disabled after each OTP request. When
 * the presenter reports success, the intent action read in onCreate decides whether to go on to
 * PinConfirmationActivity or to finish the flow.
 */
package com.tallelio.kisanmela.ui.login;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;
import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.tallelio.kisanmela.widget.DynamicPinView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.util.concurrent.TimeUnit;

public class NumberVerificationActivity extends BaseLoginActivity
        implements OnSmsCatchListener<String> {

    private static final String TAG = NumberVerificationActivity.class.getSimpleName();
    private static final long COUNTDOWN_TIME_INTERVAL = 1000;
    /**
     * 2 × 60 × 1000 = 120000 ms, so resend unlocks two minutes after each request, with the label
     * refreshed every COUNTDOWN_TIME_INTERVAL of 1000 ms.
     */
    private static final long COUNTDOWN_TIME_LIMIT = 2 * 60 * 1000;
    public static final String EXTRA_PHONE_NUMBER = "extra_phone_number";
    public static final String EXTRA_USER_ID = "extra_user_id";

    @BindView(R.id.pinView)
    DynamicPinView pinView;
    @BindView(R.id.btn_resend_otp)
    Button btnResendOtp;
    @BindView(R.id.btn_verify)
    Button btnVerify;

    private String mUserId;
    private String mPhoneNumber;
    /**
     * Stays the forgot-password flow when the starting intent carries no action.
     */
    private String mActionType = ACTION_FORGET_PASS;
    private SmsVerifyCatcher mSmsVerifyCatcher;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_verification);

        ButterKnife.bind(this);

        // Init sms verification
        mSmsVerifyCatcher = new SmsVerifyCatcher(this, this);
        mSmsVerifyCatcher.setFilter(getString(R.string.sms_filter_id));

        Intent intent = getIntent();
        // The user id and number are read, and the countdown started, only when the caller passed
        // a phone number. Otherwise showCountdownTimer is not called and the resend button keeps
        // its layout state.
        if (intent.hasExtra(EXTRA_PHONE_NUMBER)) {
            mUserId = intent.getStringExtra(EXTRA_USER_ID);
            mPhoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);

            // start countdown timer
            showCountdownTimer();
        }

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            mActionType = action;
        }

        // show loading animation
        ImageView imageLoading = findViewById(R.id.image_loading);
        Glide.with(this).load(R.drawable.ic_loading).into(imageLoading);
    }

    private void showCountdownTimer() {
        btnResendOtp.setEnabled(false);

        final String resend = getString(R.string.resend_otp);

        // Cancels any running timer first, so a resend restarts the full two minutes and two
        // timers never write to the same button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // init countdown timer to check retry limits
        mCountDownTimer = new CountDownTimer(COUNTDOWN_TIME_LIMIT, COUNTDOWN_TIME_INTERVAL) {

            public void onTick(long millisUntilFinished) {
                btnResendOtp.setText(TextUtils.concat(resend, " ", getFormattedTime(millisUntilFinished)));
            }

            public void onFinish() {
                // When the countdown ends, the plain label returns and resend is allowed again.
                btnResendOtp.setText(resend);
                btnResendOtp.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Shows the minutes left within the hour and the seconds left within the minute, zero-padded.
     * For example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, so "(02:05)".
     */
    @SuppressLint("DefaultLocale")
    private String getFormattedTime(long millisUntilFinished) {
        // Format the string
        return "("+String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))+")";
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The catcher starts and stops with the screen's visibility; failures are only logged,
            // and the OTP can still be typed by hand.
            mSmsVerifyCatcher.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            mSmsVerifyCatcher.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean isFormValidated() {
        // An empty OTP shows an alert instead of calling the presenter.
        if (TextUtils.isEmpty(pinView.getPin())) {
            showAlertDialog(getString(R.string.please_enter_otp));
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_resend_otp)
    public void resendOtp() {
        // Requests a new OTP for the current number, then disables resend again straight away.
        mPresenter.generateOtp(mPhoneNumber, true);
        showCountdownTimer();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resend OTP button click");
        AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @OnClick(R.id.btn_verify)
    public void verifyNumber() {
        if (isFormValidated()) {
            // mUserId and mPhoneNumber come from the starting intent or from the latest
            // onOtpGenerated response.
            mPresenter.verifyNumber(mPhoneNumber, pinView.getPin(), mUserId, true);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Verify number button click");
            AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public void onOtpGenerated(RegisterForgetResponseDto responseDto) {
        super.onOtpGenerated(responseDto);

        // Replaces the number and id with the values in the response, so later resend and verify
        // calls use them.
        mUserId = responseDto.mUserId;
        mPhoneNumber = responseDto.mPhoneNumber;
        Log.d(TAG, String.format("Otp has been generated for %s", mPhoneNumber));
    }

    @Override
    public void onNumberVerified() {
        super.onNumberVerified();

        // Any action other than the three handled here leaves the screen open after verification.
        switch (mActionType) {
            case ACTION_FORGET_PASS:

                // Reuses the starting intent, keeping its action and extras, but points it at
                // PinConfirmationActivity.
                Intent intent = getIntent();
                intent.setComponent(new ComponentName(this, PinConfirmationActivity.class));
                startActivity(intent);

                finish();
                break;
            case ACTION_REGISTER:
            case ACTION_CHANGE_NUMBER:
                // Register and change-number both end the flow here, the same way
                // LoginActivity.onLogin does.
                if (mIsMaintainSession) {
                    // just setting result and closing activity so previous activity gets its onResult callback
                    setResult(RESULT_OK);
                } else {
                    launchMainScreen();
                }
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Forwards the permission result to the catcher; any error is only logged.
            mSmsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSmsCatch(String message) {
        try {
            // The caught SMS text goes straight into the PIN view; nothing here calls
            // verifyNumber, so the user still presses verify.
            pinView.setPin(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSmsVerifyCatcher = null;
        // Cancels the timer so its callbacks stop updating the button once the screen is gone.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownTimer = null;
    }

    @Override
    public String getScreenName() {
        return "Number verification Screen";
    }
}
