/*
 * Connects a screen's layout views to the target's fields by resource id and routes taps on the
 * llSub and llMain rows to the target's llSubClick and llMainClick. unbind later clears the fields
 * and listeners. The constructor must run on the UI thread with the inflated layout as source, and
 * unbind may run only once for each binding.
 */
package com.tallelio.kisanmela.appFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class AdvertisementScreen_ViewBinding<T extends AdvertisementScreen> implements Unbinder {
  /**
   * Set to null by unbind, so a null target means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.llSub because unbind nulls that field first and still needs the view to
   * detach its click listener.
   */
  private View llSubView;

  private View llMainView;

  @UiThread
  public AdvertisementScreen_ViewBinding(final T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    View view;
    // Butter Knife throws an IllegalStateException if the id is absent from source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.llSub, "field 'llSub' and method 'llSubClick'");
    target.llSub = Utils.castView(view, R.id.llSub, "field 'llSub'", LinearLayout.class);
    llSubView = view;
    // The debouncing listener drops a second tap that arrives before its reset runs, so a double
    // tap calls llSubClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llSubClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMain, "field 'llMain' and method 'llMainClick'");
    target.llMain = Utils.castView(view, R.id.llMain, "field 'llMain'", LinearLayout.class);
    llMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMainClick();
      }
    });
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tvMain, "field 'tvMain'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.cardView = null;
    target.llSub = null;
    target.llMain = null;
    target.tvSub = null;
    target.tvMain = null;
    target.rlNoData = null;

    // Removing the listeners drops the anonymous classes' reference to the target, so the views no
    // longer keep the screen alive.
    llSubView.setOnClickListener(null);
    llSubView = null;
    llMainView.setOnClickListener(null);
    llMainView = null;

    this.target = null;
  }
}
