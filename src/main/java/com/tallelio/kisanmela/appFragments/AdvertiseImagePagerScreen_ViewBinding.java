/*
 * Sets the pager screen's pager and indicator fields to views found by id in the given root,
 * failing if a view is missing or of another type, and clears both fields again on unbind.
 */
package com.tallelio.kisanmela.appFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

import me.relex.circleindicator.CircleIndicator;

public class AdvertiseImagePagerScreen_ViewBinding<T extends AdvertiseImagePagerScreen> implements Unbinder {
  protected T target;

  @UiThread
  public AdvertiseImagePagerScreen_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled after the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.indicator = null;

    this.target = null;
  }
}
