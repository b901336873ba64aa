/*
 * Shows one photo thumbnail from a local file path stored in the list, and reports row taps with
 * the tapped position to an optional listener. Rows are inflated from the photo item layout, and
 * their image view is bound through ButterKnife. Clicks are wired only when a listener is passed
 * in.
 */
package com.tallelio.kisanmela.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.listeners.OnRecyclerViewItemClickListener;
import com.tallelio.kisanmela.util.ImageUtils;

import java.util.List;

public class PhotoHolder extends BaseRecyclerViewHolder<String> implements View.OnClickListener {

    private OnRecyclerViewItemClickListener mRecyclerViewItemClickListener;
    private Context mContext;

    @BindView(R.id.thumbnail_iv)
    ImageView mIconImageView;

    public PhotoHolder(View itemView, List<String> list, final OnRecyclerViewItemClickListener itemClickListener) {
        super(itemView, list, itemClickListener);
        // Must run before onBindViewHolder, which writes to mIconImageView.
        ButterKnife.bind(this, itemView);
        mRecyclerViewItemClickListener = itemClickListener;
        if (mRecyclerViewItemClickListener != null) {
            itemView.setOnClickListener(this);
        }
    }

    public PhotoHolder(Context context, ViewGroup parent, List<String> list, final OnRecyclerViewItemClickListener itemClickListener) {
        this(getView(context, parent), list, itemClickListener);
        mContext = context;
    }

    private static View getView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.fragment_add_product_step_2_photo_item, parent, false);
    }

    @Override
    public void onClick(View v) {
        if (mRecyclerViewItemClickListener != null) {
            // getAdapterPosition gives the row's current position, or -1 (NO_POSITION) while the
            // holder is detached. v is itemView, the only view given this listener.
            mRecyclerViewItemClickListener.onRecyclerViewItemClick(getAdapterPosition(), v.getId());
        }
    }

    @Override
    public void onBindViewHolder(int position) {

        String path = mList.get(position);

        // A null or empty path skips the update, leaving whatever image the view already shows,
        // which after recycling may be another row's photo.
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.setImageFromPath(path, mIconImageView);
        }
    }
}
