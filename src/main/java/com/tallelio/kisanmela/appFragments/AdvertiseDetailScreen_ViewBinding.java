/*
 * Finds each AdvertiseDetailScreen view in source and assigns it to the target field of the same
 * name. It also sends clicks on the owner-details button to showSellerDetails. Each lookup throws
 * if the id is missing or the type does not match. unbind nulls the fields, removes the listener
 * and may be called only once.
 */
package com.tallelio.kisanmela.appFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;
import com.google.android.gms.ads.AdView;

import me.relex.circleindicator.CircleIndicator;

public class AdvertiseDetailScreen_ViewBinding<T extends AdvertiseDetailScreen> implements Unbinder {
  protected T target;

  /**
   * Keeps the owner-details button so unbind can detach its listener after target.btnOwnerDetail
   * is nulled.
   */
  private View view2131230803;

  @UiThread
  public AdvertiseDetailScreen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvCategoty = Utils.findRequiredViewAsType(source, R.id.tvCategoty, "field 'tvCategoty'", TextView.class);
    target.tvSubCategoty = Utils.findRequiredViewAsType(source, R.id.tvSubCategoty, "field 'tvSubCategoty'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    // The button is found untyped first because the same view is both a field and a click source,
    // as the error text says.
    view = Utils.findRequiredView(source, R.id.btn_owner_details, "field 'btnOwnerDetail' and method 'showSellerDetails'");
    target.btnOwnerDetail = Utils.castView(view, R.id.btn_owner_details, "field 'btnOwnerDetail'", Button.class);
    view2131230803 = view;
    // The debouncing listener keeps a double tap from opening two seller screens or two delete
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSellerDetails();
      }
    });
    // The remaining views are typed lookups with no listeners.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.rlPager = Utils.findRequiredViewAsType(source, R.id.rlPager, "field 'rlPager'", RelativeLayout.class);
    target.llProperty = Utils.findRequiredViewAsType(source, R.id.llProperty, "field 'llProperty'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvCategoty = null;
    target.tvSubCategoty = null;
    target.tvDetails = null;
    target.btnOwnerDetail = null;
    target.indicator = null;
    target.rlPager = null;
    target.llProperty = null;
    target.adView = null;

    // The stored view is the only remaining route to the listener once the fields are cleared.
    view2131230803.setOnClickListener(null);
    view2131230803 = null;

    this.target = null;
  }
}
