/*
 * One screen serves three flows, picked by the launching Intent's action: register, which is the
 * default when no action is given, forget password, and change number. The action decides the
 * title, the button label and whether the name field shows. After the phone number passes
 * validation, a click either registers the user with a name split into first and last parts, or
 * requests an OTP. The presenter's onRegister and onOtpGenerated callbacks both forward the user
 * to NumberVerificationActivity, carrying the user id and prefixed phone number, and close this
 * screen.
 */
package com.tallelio.kisanmela.ui.login;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;
import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.tallelio.kisanmela.util.Utils;
import com.tallelio.kisanmela.widget.PrefixedEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RegisterAndForgetActivity extends BaseLoginActivity {

    private static final String NAME_SPLITTER = " ";

    @BindView(R.id.tilName)
    TextInputLayout tilName;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.input_phone)
    PrefixedEditText inputPhone;

    @BindView(R.id.btn_register_forget)
    Button btnRegisterForget;

    /**
     * Default flow; onCreate replaces it only when the Intent carries a non-empty action, so it is
     * never null.
     */
    private String mActionType = ACTION_REGISTER;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_forget);
        ButterKnife.bind(this);

        // The activity is itself the text watcher for both fields, so afterTextChanged below runs
        // for edits to either one.
        inputPhone.addTextChangedListener(this);
        etName.addTextChangedListener(this);

        final String actionType = getIntent().getAction();
        if (!TextUtils.isEmpty(actionType))
            mActionType = actionType;

        updateUi(mActionType);
    }

    @Override
    public String getScreenName() {
        // An action matching none of the three cases yields an empty screen name.
        switch (mActionType) {
            case ACTION_REGISTER:
                return "Register screen";
            case ACTION_FORGET_PASS:
                return "Forget password screen";
            case ACTION_CHANGE_NUMBER:
                return "Change number screen";
        }
        return "";
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Typing in either field clears any error shown on the name field.
        etName.setError(null);
    }

    /**
     * Only registration collects a name, so the name layout is hidden in the other two flows; an
     * unmatched action leaves the layout as inflated.
     */
    private void updateUi(@NonNull String actionType) {
        switch (actionType) {
            case ACTION_FORGET_PASS:
                setTitle(getString(R.string.forget_password));
                btnRegisterForget.setText(getString(R.string.forget_password));
                tilName.setVisibility(View.GONE);
                break;
            case ACTION_REGISTER:
                setTitle(getString(R.string.register));
                btnRegisterForget.setText(getString(R.string.register));
                break;
            case ACTION_CHANGE_NUMBER:
                setTitle(getString(R.string.change_number));
                btnRegisterForget.setText(getString(R.string.send_otp));
                tilName.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    boolean isFormValidated() {

        if (TextUtils.isEmpty(inputPhone.getText())) {
            inputPhone.requestFocus();
            inputPhone.setError(getString(R.string.enter_number));
            return false;
        } else if (MIN_PHONE_LIMIT > inputPhone.getText().length() || !Utils.isValidNumber(inputPhone.getTextWithPrefix())) {
            inputPhone.requestFocus();
            inputPhone.setError(getString(R.string.enter_valid_number));
            return false;
        } else
            return true;
    }

    @OnClick(R.id.btn_register_forget)
    public void registerOrForgotPassword() {
        if (!isFormValidated())
            return;

        switch (mActionType) {
            case ACTION_REGISTER:

                String fullName = etName.getText().toString();
                String firstName = "";
                String lastName = "";

                if (!TextUtils.isEmpty(fullName)) {
                    // Splits on single spaces and treats the last word as the surname, e.g. "Asha
                    // Devi Rao" gives lastName "Rao". A single word such as "Asha" leaves lastName
                    // empty and the whole text becomes firstName; an empty name sends both as "".
                    String[] strings = fullName.split(NAME_SPLITTER);
                    if (strings.length > 1) {
                        lastName = strings[strings.length - 1];
                    }

                    if (!TextUtils.isEmpty(lastName)) {
                        // Cuts the surname plus one separating space from the end: for "Asha Devi
                        // Rao", length 13 minus 3 minus 1 gives substring(0, 9), which is "Asha
                        // Devi".
                        firstName = fullName.substring(0, fullName.length() - lastName.length() - 1);
                    } else {
                        firstName = fullName;
                    }
                }

                mPresenter.registerUser(firstName, lastName, inputPhone.getTextWithPrefix(), true);

                final Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Register button click");
                AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

                break;

            case ACTION_FORGET_PASS:
            // Both flows share the OTP request and differ only in the analytics label below.
            case ACTION_CHANGE_NUMBER:

                mPresenter.generateOtp(inputPhone.getTextWithPrefix(), true);

                String analyticsEventName;
                if (mActionType.equals(ACTION_FORGET_PASS)) {
                    analyticsEventName = "Forget password button click";
                } else {
                    analyticsEventName = "Send OTP button click";
                }

                final Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, analyticsEventName);
                AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
                break;
        }

    }

    @Override
    public void onRegister(RegisterForgetResponseDto responseDto) {
        super.onRegister(responseDto);

        showNumberVerificationScreen(responseDto);
    }

    @Override
    public void onOtpGenerated(RegisterForgetResponseDto responseDto) {
        super.onOtpGenerated(responseDto);

        showNumberVerificationScreen(responseDto);
    }

    private void showNumberVerificationScreen(RegisterForgetResponseDto dto) {

        // Reuses the launching Intent with its component redirected, so the action and any
        // existing extras carry over to NumberVerificationActivity, which can tell which flow it
        // continues.
        final Intent intent = getIntent();
        intent.setComponent(new ComponentName(this, NumberVerificationActivity.class));
        intent.putExtra(NumberVerificationActivity.EXTRA_USER_ID, dto.mUserId);
        intent.putExtra(NumberVerificationActivity.EXTRA_PHONE_NUMBER, inputPhone.getTextWithPrefix());
        startActivity(intent);

        // Finishing removes this screen from the back stack, so Back from verification does not
        // return here.
        finish();
    }
}
