/*
 * Shows categories as RecyclerView rows, each with a name and an image, and opens a sub-category
 * screen when a row's card is tapped. Each holder gets an inflated row layout, and
 * onBindViewHolder fills it from the list entry at that position. A tap puts the category id and
 * the isToAddAdvert flag into a Bundle for SubCategoryScreen, then pushes that screen onto the
 * back stack through the MainActivity given to the constructor.
 */
package com.tallelio.kisanmela.appAdapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.CommonActivity;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appDatabase.Category;
import com.tallelio.kisanmela.appFragments.SubCategoryScreen;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MyViewHolder> {
    private List<Category> categoryList = new ArrayList<>();
    private MainActivity mainActivity = null;
    /**
     * Passed unchanged to every sub-category screen this adapter opens.
     */
    private boolean isToAddAdvert;

    public MainCategoryAdapter(boolean isToAddAdvert , MainActivity mainActivity, List<Category> categoryList) {

        // The caller's list is kept as is, not copied, so getItemCount and binding read whatever
        // it holds at that moment.
        this.categoryList = categoryList;
        this.mainActivity = mainActivity;
        this.isToAddAdvert = isToAddAdvert;

    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvCatName.setText(categoryList.get(position).getName());
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubCategoryScreen fragment = new SubCategoryScreen();
                Bundle bundle = new Bundle();
                // position is captured when the row is bound, so the tap reads the entry at that
                // index when the click happens.
                bundle.putString("catId", categoryList.get(position).getId());
                bundle.putBoolean("isToAddAdvert", isToAddAdvert);
                fragment.setArguments(bundle);
                mainActivity.pushFragmentIgnoreCurrent(fragment, CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);

            }
        });

        // For a null or empty URL the launcher icon is set instead, so a recycled row does not
        // keep the previous category's image.
        if (!TextUtils.isEmpty(categoryList.get(position).getImageUrl())){
            Glide.with(mainActivity)
                    .load(categoryList.get(position).getImageUrl())
                    .into(holder.ivCat);
        }else {
            holder.ivCat.setImageBitmap(null);
            holder.ivCat.setImageDrawable(mainActivity.getResources().getDrawable(R.mipmap.ic_launcher));
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCatName)
        TextView tvCatName;
        @BindView(R.id.ivCat)
        ImageView ivCat;
        @BindView(R.id.card)
        CardView card;

        public MyViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view, so tvCatName, ivCat and card are set
            // before onBindViewHolder uses them.
            ButterKnife.bind(this,view);
        }
    }
}
