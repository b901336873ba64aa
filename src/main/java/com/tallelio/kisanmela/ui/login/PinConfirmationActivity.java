/*
 * Collects a new PIN twice, accepts it only when both entries are non-empty and identical, and
 * then asks the presenter to update the password using the user id and token held in preferences.
 * The presenter reports back through onPasswordUpdated. The screen then either returns RESULT_OK
 * to its caller when mIsMaintainSession is set, or opens the main screen, and finishes. When a
 * success message comes back, this happens only after the user dismisses an alert showing it. The
 * views are bound in onCreate, so validation and clicks rely on onCreate having run first.
 */
package com.tallelio.kisanmela.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.tallelio.kisanmela.widget.DynamicPinView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PinConfirmationActivity extends BaseLoginActivity {

    @BindView(R.id.input_pin)
    DynamicPinView inputPin;

    @BindView(R.id.input_confirm_pin)
    DynamicPinView inputConfirmPin;

    @BindView(R.id.btn_reset)
    Button btnReset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_confirmation);
        ButterKnife.bind(this);
    }

    /**
     * Stops at the first failing check and moves focus to the offending field, without setting any
     * error text.
     */
    @Override
    boolean isFormValidated() {

        final CharSequence pinCharSequence = inputPin.getPin();
        if (TextUtils.isEmpty(pinCharSequence)) {
            inputPin.requestFocus();
            return false;
        }
        final CharSequence confirmPinCharSequence = inputConfirmPin.getPin();
        if (TextUtils.isEmpty(confirmPinCharSequence)) {
            inputConfirmPin.requestFocus();
            return false;
        }

        // Compares through toString because CharSequence does not define content equality, so two
        // views returning different CharSequence objects with the same digits would otherwise not
        // match.
        if (!pinCharSequence.toString().equals(confirmPinCharSequence.toString())) {
            inputConfirmPin.requestFocus();
            return false;
        }

        return true;
    }

    @OnClick(R.id.btn_reset)
    public void updatePassword() {
        if (isFormValidated()) {

            // Sends the confirmation PIN, which by this point equals the first PIN.
            mPresenter.updatePassword(mPreferences.getUserId(), mPreferences.getUserToken(), inputConfirmPin.getPin(), true);

            final Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Update password button click");
            AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public void onPasswordUpdated(String successMessage) {
        super.onPasswordUpdated(successMessage);
        // A null or empty message skips the dialog and finishes at once; both branches end the
        // same way.
        if (!TextUtils.isEmpty(successMessage)) {
            showAlertDialog(successMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mIsMaintainSession) {
                        setResult(RESULT_OK);
                    } else {
                        launchMainScreen();
                    }
                    finish();
                }
            });
        } else {
            if (mIsMaintainSession) {
                setResult(RESULT_OK);
            } else {
                launchMainScreen();
            }
            finish();
        }
    }

    @Override
    public String getScreenName() {
        return "Password set Screen";
    }
}
