/*
 * Shows one category row, with its name and an icon loaded from the category's icon URL, and
 * reports taps to a listener along with the tapped position. The Context constructor inflates the
 * row layout, binds its views through ButterKnife and keeps the Context for image loading. The
 * View constructor leaves mContext null. Taps are wired only when a listener is given.
 */
package com.tallelio.kisanmela.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.dto.CategoryDto;
import com.tallelio.kisanmela.dto.Icon;
import com.tallelio.kisanmela.listeners.OnRecyclerViewItemClickListener;
import com.tallelio.kisanmela.util.ImageUtils;

import java.util.List;

public class CategoryHolder extends BaseRecyclerViewHolder<CategoryDto> implements View.OnClickListener {

    private OnRecyclerViewItemClickListener mRecyclerViewItemClickListener;
    private Context mContext;

    @BindView(R.id.title_tv)
    TextView mTextView;

    @BindView(R.id.icon_iv)
    ImageView mIconImageView;

    public CategoryHolder(View itemView, List<CategoryDto> list, final OnRecyclerViewItemClickListener itemClickListener) {
        super(itemView, list, itemClickListener);
        // Binding must come before onBindViewHolder runs, because that method writes to mTextView
        // and mIconImageView.
        ButterKnife.bind(this, itemView);
        mRecyclerViewItemClickListener = itemClickListener;
        if (mRecyclerViewItemClickListener != null) {
            itemView.setOnClickListener(this);
        }
    }

    public CategoryHolder(Context context, ViewGroup parent, List<CategoryDto> list, final OnRecyclerViewItemClickListener itemClickListener) {
        this(getView(context, parent), list, itemClickListener);
        // Assigned only after the chained constructor returns, so a holder built directly through
        // the View constructor passes a null Context to the image loader.
        mContext = context;
    }

    private static View getView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.fragment_home_category_item, parent, false);
    }

    @Override
    public void onClick(View v) {
        if (mRecyclerViewItemClickListener != null) {
            // getAdapterPosition gives the row's current position, which can differ from the last
            // bound one if items moved. It is -1 (NO_POSITION) while the holder is not attached to
            // a row. The id is the row view's id, since only itemView gets this listener.
            mRecyclerViewItemClickListener.onRecyclerViewItemClick(getAdapterPosition(), v.getId());
        }
    }

    @Override
    public void onBindViewHolder(int position) {

        // Throws if position falls outside mList.
        CategoryDto category = mList.get(position);
        Icon icon = category.getIcon();

        mTextView.setText(category.getName());

        // With no icon, the default image replaces the icon of the row this holder showed before.
        ImageUtils.downloadAndUpdateImageView(mContext, icon != null ? icon.getUrl() : null, mIconImageView);
    }
}
