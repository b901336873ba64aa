/*
 * Base for list row holders: keeps a reference to the adapter's list and the click listener so
 * subclasses can look their item up by position in onBindViewHolder. The Context constructor
 * inflates the empty-data row layout, while the View constructor lets a subclass pass in its own
 * inflated row. The one-argument constructor leaves both fields null, so holders built through it
 * must not read mList.
 */
package com.tallelio.kisanmela.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.listeners.OnRecyclerViewItemClickListener;

import java.util.List;

public abstract class BaseRecyclerViewHolder<K> extends RecyclerView.ViewHolder {

    /**
     * Holds the adapter's list by reference rather than a copy, so later changes to that list are
     * what onBindViewHolder reads.
     */
    protected List<K> mList;
    protected OnRecyclerViewItemClickListener mItemClickListener;

    protected BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public BaseRecyclerViewHolder(Context context, ViewGroup parent, List<K> list, final OnRecyclerViewItemClickListener itemClickListener) {
        this(getView(context, parent), list, itemClickListener);
    }

    public BaseRecyclerViewHolder(View itemView, List<K> list, final OnRecyclerViewItemClickListener itemClickListener) {
        super(itemView);
        mList = list;
        this.mItemClickListener = itemClickListener;
    }

    private static View getView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.empty_data_view_holder, parent, false);
    }

    /**
     * Receives an adapter position, which implementations use to index mList; that position must
     * lie within the list's bounds.
     */
    public abstract void onBindViewHolder(int position);
}
