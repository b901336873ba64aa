/*
 * Wires a MainCategoryAdapter row holder to its views: the constructor finds the name text, image
 * and card inside the row view and stores them on the holder, and unbind clears those fields and
 * the target so the views can be released.
 */
package com.tallelio.kisanmela.appAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class MainCategoryAdapter$MyViewHolder_ViewBinding<T extends MainCategoryAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainCategoryAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is of another
    // type.
    target.tvCatName = Utils.findRequiredViewAsType(source, R.id.tvCatName, "field 'tvCatName'", TextView.class);
    target.ivCat = Utils.findRequiredViewAsType(source, R.id.ivCat, "field 'ivCat'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCatName = null;
    target.ivCat = null;
    target.card = null;

    this.target = null;
  }
}
