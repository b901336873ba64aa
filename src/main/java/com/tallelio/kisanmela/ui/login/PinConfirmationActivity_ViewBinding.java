/*
 * Attaches PinConfirmationActivity's views when constructed: it finds both PIN views and the reset
 * button by id, each required to exist with the stated type, and sends button clicks through a
 * debouncing listener to updatePassword. unbind reverses this by nulling the activity's fields and
 * detaching the listener.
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

public class PinConfirmationActivity_ViewBinding<T extends PinConfirmationActivity> implements Unbinder {
  protected T target;

  private View view2131230806;

  @UiThread
  public PinConfirmationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.inputPin = Utils.findRequiredViewAsType(source, R.id.input_pin, "field 'inputPin'", DynamicPinView.class);
    target.inputConfirmPin = Utils.findRequiredViewAsType(source, R.id.input_confirm_pin, "field 'inputConfirmPin'", DynamicPinView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'updatePassword'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    // Keeps the button so unbind can detach the click listener later.
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputPin = null;
    target.inputConfirmPin = null;
    target.btnReset = null;

    view2131230806.setOnClickListener(null);
    view2131230806 = null;

    this.target = null;
  }
}
