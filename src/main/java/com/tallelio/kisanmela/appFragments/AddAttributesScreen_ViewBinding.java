/*
 * Looks up each view that AddAttributesScreen needs in the inflated source view and stores it in
 * the matching field of target, and sends clicks on btnNext to target.setBtnNextClick. Each lookup
 * throws if the id is missing or the view has the wrong type. unbind undoes all of this and can
 * run only once.
 */
package com.tallelio.kisanmela.appFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class AddAttributesScreen_ViewBinding<T extends AddAttributesScreen> implements Unbinder {
  protected T target;

  private View view2131230796;

  @UiThread
  public AddAttributesScreen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.svData, "field 'svData'", ScrollView.class);
    // btnNext is both a field and a click source, so its view is also kept here. unbind can then
    // remove the listener after target.btnNext has been set to null.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'setBtnNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131230796 = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps, so setBtnNextClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlNoData = null;
    target.llMain = null;
    target.rlBottom = null;
    target.svData = null;
    target.btnNext = null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;

    this.target = null;
  }
}
