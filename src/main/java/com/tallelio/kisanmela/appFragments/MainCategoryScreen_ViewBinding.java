/*
 * Looks up the swipe container, recycler view, no-data layout and fab in the inflated layout by id
 * and assigns them to the MainCategoryScreen fields. A view that is missing or of the wrong type
 * makes the constructor throw. unbind nulls the four fields and then the target. No click
 * listeners are registered here, so there is nothing to detach.
 */
package com.tallelio.kisanmela.appFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class MainCategoryScreen_ViewBinding<T extends MainCategoryScreen> implements Unbinder {
  protected T target;

  @UiThread
  public MainCategoryScreen_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target is nulled last as the mark of a finished
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.rlNoData = null;
    target.fab = null;

    this.target = null;
  }
}
