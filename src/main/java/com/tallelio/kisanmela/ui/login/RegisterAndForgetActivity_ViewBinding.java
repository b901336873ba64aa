package com.tallelio.kisanmela.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.widget.PrefixedEditText;

/**
 * Attaches RegisterAndForgetActivity's name layout, name field, phone field and action button by
 * id, each required to exist with the stated type. Button clicks go through a debouncing listener
 * to registerOrForgotPassword. unbind nulls the activity's four fields, detaches that listener and
 * drops the target, so the binding can be used once only.
 */
public class RegisterAndForgetActivity_ViewBinding<T extends RegisterAndForgetActivity> implements Unbinder {
  protected T target;

  private View view2131230804;

  @UiThread
  public RegisterAndForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", PrefixedEditText.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // so that a missing view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_register_forget, "field 'btnRegisterForget' and method 'registerOrForgotPassword'");
    target.btnRegisterForget = Utils.castView(view, R.id.btn_register_forget, "field 'btnRegisterForget'", Button.class);
    // Kept so unbind can remove the listener from the same view it was set on.
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerOrForgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows unbind already ran; a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tilName = null;
    target.etName = null;
    target.inputPhone = null;
    target.btnRegisterForget = null;

    view2131230804.setOnClickListener(null);
    view2131230804 = null;

    this.target = null;
  }
}
