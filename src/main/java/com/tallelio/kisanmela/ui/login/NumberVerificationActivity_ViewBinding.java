/*
 * Binds NumberVerificationActivity's PIN view and two buttons from a layout root, and wires the
 * resend and verify clicks to resendOtp and verifyNumber. unbind clears the fields, removes the
 * listeners and throws if it is called a second time.
 */
package com.tallelio.kisanmela.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.widget.DynamicPinView;

public class NumberVerificationActivity_ViewBinding<T extends NumberVerificationActivity> implements Unbinder {
  protected T target;

  /**
   * The two buttons are kept so unbind can detach their listeners.
   */
  private View view2131230805;

  private View view2131230807;

  @UiThread
  public NumberVerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout or the view has another type.
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", DynamicPinView.class);
    view = Utils.findRequiredView(source, R.id.btn_resend_otp, "field 'btnResendOtp' and method 'resendOtp'");
    target.btnResendOtp = Utils.castView(view, R.id.btn_resend_otp, "field 'btnResendOtp'", Button.class);
    view2131230805 = view;
    // The debouncing listener drops rapid repeat taps, so one tap triggers one OTP request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOtp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'verifyNumber'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pinView = null;
    target.btnResendOtp = null;
    target.btnVerify = null;

    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;

    this.target = null;
  }
}
