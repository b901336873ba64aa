/*
 * Wires MainActivity's annotated fields and click handlers to the views under a given root. Each
 * field is looked up by id and checked against its type, and a missing or mismatched view fails
 * with the quoted field description. Six views get debouncing click listeners that call the
 * matching MainActivity method. unbind reverses this by nulling the fields, detaching the
 * listeners and dropping the target, and calling it a second time throws.
 */
package com.tallelio.kisanmela.appActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  private View rlBackView;

  private View rlTrackView;

  private View rlDrawerView;

  private View privacyPolicyView;

  private View rateUsView;

  private View shareView;

  /**
   * Must run on the UI thread; every lookup happens once, here.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onBackPressed'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset, so a fast double tap on back calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTrack, "field 'rlTrack' and method 'rlTrackClick'");
    target.rlTrack = Utils.castView(view, R.id.rlTrack, "field 'rlTrack'", RelativeLayout.class);
    rlTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlTrackClick();
      }
    });
    target.imgMenuIcon = Utils.findRequiredViewAsType(source, R.id.img_menu_icon, "field 'imgMenuIcon'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlDrawer, "field 'rlDrawer' and method 'openDrawer'");
    target.rlDrawer = Utils.castView(view, R.id.rlDrawer, "field 'rlDrawer'", RelativeLayout.class);
    rlDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawer();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_privacy_policy, "field 'txtPrivacyPolicy' and method 'showPrivacyPolicy'");
    target.txtPrivacyPolicy = Utils.castView(view, R.id.txt_privacy_policy, "field 'txtPrivacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacyPolicy();
      }
    });
    // txt_rate_us and txt_share have no field on the target, only a click handler.
    view = Utils.findRequiredView(source, R.id.txt_rate_us, "method 'rateUs'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_share, "method 'shareApp'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerLayout = null;
    target.navigationView = null;
    target.rlBack = null;
    target.rlTrack = null;
    target.imgMenuIcon = null;
    target.rlMain = null;
    target.rl_title = null;
    target.rlDrawer = null;
    target.tv_title = null;
    target.txtPrivacyPolicy = null;

    // Listeners are cleared before the references are dropped, so the views can no longer call
    // back into the unbound activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlTrackView.setOnClickListener(null);
    rlTrackView = null;
    rlDrawerView.setOnClickListener(null);
    rlDrawerView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
