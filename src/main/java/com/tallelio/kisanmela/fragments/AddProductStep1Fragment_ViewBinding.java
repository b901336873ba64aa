/*
 * Binds AddProductStep1Fragment's container layout field and connects its Next button click to
 * onNextButtonClick, implementing ButterKnife's Unbinder. The constructor looks up both views in
 * the inflated source and fails if either is missing. unbind clears the field, the click listener
 * and the target.
 */
package com.tallelio.kisanmela.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class AddProductStep1Fragment_ViewBinding<T extends AddProductStep1Fragment> implements Unbinder {
  protected T target;

  /**
   * Holds the Next button so that unbind can remove its listener.
   */
  private View view2131230943;

  @UiThread
  public AddProductStep1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextButtonClick'");
    view2131230943 = view;
    // Clicks reach onNextButtonClick through ButterKnife's debouncing listener rather than
    // directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mContainerLayout = null;

    view2131230943.setOnClickListener(null);
    view2131230943 = null;

    this.target = null;
  }
}
