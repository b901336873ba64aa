/*
 * Binds AddProductStep2Fragment's photo RecyclerView and connects the submit, camera and gallery
 * buttons to their handler methods, implementing ButterKnife's Unbinder. The constructor requires
 * each view to exist in the source. unbind reverses every step: it removes the three click
 * listeners and nulls the field, the stored buttons and the target.
 */
package com.tallelio.kisanmela.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class AddProductStep2Fragment_ViewBinding<T extends AddProductStep2Fragment> implements Unbinder {
  protected T target;

  /**
   * The button references are kept so that unbind can detach their listeners.
   */
  private View view2131231032;

  private View view2131230810;

  private View view2131230861;

  @UiThread
  public AddProductStep2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if photos_rv is missing or is not a RecyclerView.
    target.mPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.photos_rv, "field 'mPhotosRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'performSubmitButtonClick'");
    view2131231032 = view;
    // Each click reaches the fragment handler through ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performSubmitButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn, "method 'performCameraButtonClick'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performCameraButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_btn, "method 'performGalleryButtonClick'");
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performGalleryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because target is nulled at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPhotosRecyclerView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer reach the
    // fragment.
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;

    this.target = null;
  }
}
