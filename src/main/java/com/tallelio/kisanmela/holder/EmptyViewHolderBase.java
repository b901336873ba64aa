/*
 * Placeholder row holder: it inflates the empty-data layout and binds nothing. It uses the
 * one-argument base constructor, so its list and listener stay null.
 */
package com.tallelio.kisanmela.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallelio.kisanmela.R;

public class EmptyViewHolderBase extends BaseRecyclerViewHolder {

    public EmptyViewHolderBase(Context context, ViewGroup parent) {
        super(getView(context, parent));
    }

    private static View getView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.empty_data_view_holder, parent, false);
    }

    /**
     * Nothing to bind; the row's content comes entirely from the layout.
     */
    @Override
    public void onBindViewHolder(int position) {

    }
}
