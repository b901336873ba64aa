/*
 * Lists the sub-categories of one category as RecyclerView rows with a title and an image, and
 * opens the next screen through the MainActivity passed in when a row is tapped. Each tap builds a
 * Bundle that holds the sub-category's parent category id and its own id. The isToAddAdvert flag,
 * fixed at construction, decides whether that Bundle goes to AddAttributesScreen or to
 * AdvertisementScreen. Either screen is added to the back stack the same way.
 */
package com.tallelio.kisanmela.appAdapter;

import android.os.Bundle;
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
import com.tallelio.kisanmela.appDatabase.SubCategory;
import com.tallelio.kisanmela.appFragments.AddAttributesScreen;
import com.tallelio.kisanmela.appFragments.AdvertisementScreen;
import com.tallelio.kisanmela.appFragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    /**
     * These package-private fields are replaced by the constructor's arguments, and the list is
     * kept as given, not copied.
     */
    List<SubCategory> categoryList = new ArrayList<>();
    MainActivity mainActivity = null;
    boolean isToAddAdvert ;

    public SubCategoryAdapter(boolean isToAddAdvert , MainActivity mainActivity, List<SubCategory> categoryList) {

        this.categoryList = categoryList;
        this.mainActivity = mainActivity;
        this.isToAddAdvert = isToAddAdvert ;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvCatName.setText(categoryList.get(position).getTitle());

        // A null or empty URL falls back to the launcher icon, which also clears any image left
        // from a recycled row.
        if (!TextUtils.isEmpty(categoryList.get(position).getUrl())){
            Glide.with(mainActivity)
                    .load(categoryList.get(position).getUrl())
                    .into(holder.ivCat);
        }else {
            holder.ivCat.setImageBitmap(null);
            holder.ivCat.setImageDrawable(mainActivity.getResources().getDrawable(R.mipmap.ic_launcher));
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle() ;
                // The entry is read at tap time, using the position captured when the row was
                // bound.
                SubCategory model = categoryList.get(position) ;
                // Both branches below get the same two ids; only the target fragment differs.
                bundle.putString(BaseFragment.EXTRA_CAT_ID , model.getCatId());
                bundle.putString(BaseFragment.EXTRA_SUB_CAT_ID , model.getId());

                if (isToAddAdvert){

                    AddAttributesScreen fragment = new AddAttributesScreen() ;
                    fragment.setArguments(bundle);
                    mainActivity.pushFragmentIgnoreCurrent(fragment , CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);

                }else {

                    AdvertisementScreen fragment = new AdvertisementScreen() ;
                    fragment.setArguments(bundle);
                    mainActivity.pushFragmentIgnoreCurrent(fragment , CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list; a null list passed to the
        // constructor throws here.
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
            // before any bind uses them.
            ButterKnife.bind(this,view);
        }
    }


}
