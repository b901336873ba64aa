/*
 * Connects LoginActivity's annotated fields and click handlers to views under a given layout root.
 * The constructor looks up each view, stores it in the target's field and sets click listeners
 * that call forgetPassword, doLogin or newUser. unbind undoes this by clearing the fields and
 * listeners; it works once, after which target is null.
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
import com.tallelio.kisanmela.widget.PrefixedEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable button views are kept so unbind can remove their listeners.
   */
  private View view2131230800;

  private View view2131230801;

  private View view2131230802;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field if the id is missing from the layout or
    // the view has the wrong type.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", PrefixedEditText.class);
    target.inputPin = Utils.findRequiredViewAsType(source, R.id.input_pin, "field 'inputPin'", DynamicPinView.class);
    view = Utils.findRequiredView(source, R.id.btn_forgot, "field 'btnForgot' and method 'forgetPassword'");
    target.btnForgot = Utils.castView(view, R.id.btn_forgot, "field 'btnForgot'", Button.class);
    view2131230800 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls forgetPassword once; the same applies to the other two buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'doLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_user, "field 'btnNewUser' and method 'newUser'");
    target.btnNewUser = Utils.castView(view, R.id.btn_new_user, "field 'btnNewUser'", Button.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputPhone = null;
    target.inputPin = null;
    target.btnForgot = null;
    target.btnLogin = null;
    target.btnNewUser = null;

    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;

    // Clearing target marks the binding as released for the check at the top.
    this.target = null;
  }
}
