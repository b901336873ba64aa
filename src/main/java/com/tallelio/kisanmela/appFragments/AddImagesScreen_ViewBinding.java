/*
 * Finds the AddImagesScreen views in source and fills target's fields with them: a top area, a
 * bottom area, five ImageViews, five ImageButtons and the btnNext button. Clicks on rlTop go to
 * setRlTopClick and clicks on btnNext go to setBtnNextClick. Each lookup throws if the id is
 * absent or the view has the wrong type. unbind clears the fields and both listeners, and works
 * once only.
 */
package com.tallelio.kisanmela.appFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class AddImagesScreen_ViewBinding<T extends AddImagesScreen> implements Unbinder {
  protected T target;

  /**
   * Holds the rlTop view so its listener can be removed in unbind after target.rlTop is nulled.
   */
  private View view2131230986;

  /**
   * Holds the btnNext view for the same reason.
   */
  private View view2131230796;

  @UiThread
  public AddImagesScreen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // rlTop serves as a field and as a click source, so it is found untyped first and then cast.
    // The error text names both roles.
    view = Utils.findRequiredView(source, R.id.rlTop, "field 'rlTop' and method 'setRlTopClick'");
    target.rlTop = Utils.castView(view, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlTopClick();
      }
    });
    // These views get no listener, only a typed lookup.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.ib1 = Utils.findRequiredViewAsType(source, R.id.ib1, "field 'ib1'", ImageButton.class);
    target.ib2 = Utils.findRequiredViewAsType(source, R.id.ib2, "field 'ib2'", ImageButton.class);
    target.ib3 = Utils.findRequiredViewAsType(source, R.id.ib3, "field 'ib3'", ImageButton.class);
    target.ib4 = Utils.findRequiredViewAsType(source, R.id.ib4, "field 'ib4'", ImageButton.class);
    target.ib5 = Utils.findRequiredViewAsType(source, R.id.ib5, "field 'ib5'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'setBtnNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131230796 = view;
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
    // Guards against a second unbind, since this.target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.rlBottom = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.ib1 = null;
    target.ib2 = null;
    target.ib3 = null;
    target.ib4 = null;
    target.ib5 = null;
    target.btnNext = null;

    // After the target fields are nulled, the two stored views are the only way left to reach the
    // listeners. Each listener is detached, then its reference is dropped.
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;

    this.target = null;
  }
}
