/*
 * Fills SubCategoryHolder's two view fields from the row view and clears them again on unbind.
 * findRequiredViewAsType looks each id up under source and throws an exception naming the field if
 * the view is missing or has a different type.
 */
package com.tallelio.kisanmela.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallelio.kisanmela.R;

public class SubCategoryHolder_ViewBinding<T extends SubCategoryHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SubCategoryHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTextView'", TextView.class);
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'mIconImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextView = null;
        target.mIconImageView = null;

        this.target = null;
    }
}
