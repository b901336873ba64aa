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

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.CommonActivity;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appFragments.AdvertiseDetailScreen;
import com.tallelio.kisanmela.interfaces.IAdType;
import com.tallelio.kisanmela.model.AdvertisementDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists advertisements (IAdType.TYPE_DATA) and ad banners (IAdType.TYPE_AD). AdvertisementScreen
 * gives banners the full row width through the view type. Tapping an advertisement opens
 * AdvertiseDetailScreen, in delete mode when the list shows the user's own ads.
 */
public class AdvertisementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IAdType> list = new ArrayList<>();
    private MainActivity mainActivity;
    private boolean isMyAdvertisement;

    /**
     * The list is kept by reference; AdvertisementScreen fills it in place and then notifies.
     */
    public AdvertisementAdapter(MainActivity mainActivity, List<IAdType> list, boolean isMyAdvertisement) {
        this.mainActivity = mainActivity;
        this.list = list;
        this.isMyAdvertisement = isMyAdvertisement;
    }

    public void updateList(List<IAdType> list) {
        this.list = list;
    }

    public void notifyAdListChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getAdType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == IAdType.TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.row_ad_mob, parent, false));
        }
        return new MyViewHolder(inflater.inflate(R.layout.row_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Banner rows load their ad once, when the holder is created.
        if (!(viewHolder instanceof MyViewHolder)) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final AdvertisementDetail advertisement = (AdvertisementDetail) list.get(position);
        holder.tvTitle.setText(advertisement.getTitle());
        holder.tvSubTitle.setText(advertisement.getSubcategoryTitle());

        // Rows are recycled, so a row without a picture must drop any pending load and reset the
        // image. Otherwise it would show the previous row's picture.
        List<String> pictures = advertisement.getPictures();
        if (pictures != null && !pictures.isEmpty() && !TextUtils.isEmpty(pictures.get(0))) {
            Glide.with(mainActivity).load(pictures.get(0)).into(holder.ivAd);
        } else {
            Glide.with(mainActivity).clear(holder.ivAd);
            holder.ivAd.setImageResource(R.mipmap.ic_launcher);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys are the ones AdvertiseDetailScreen reads in onCreate.
                AdvertiseDetailScreen fragment = new AdvertiseDetailScreen();
                Bundle bundle = new Bundle();
                bundle.putSerializable(AdvertiseDetailScreen.EXTRA_ADVERTISEMENT, advertisement);
                bundle.putBoolean(AdvertiseDetailScreen.EXTRA_MY_AD, isMyAdvertisement);
                fragment.setArguments(bundle);
                mainActivity.pushFragmentIgnoreCurrent(fragment, CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView ivAd;
        TextView tvTitle;
        TextView tvSubTitle;

        public MyViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.card);
            ivAd = view.findViewById(R.id.ivAd);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle = view.findViewById(R.id.tvSubTitle);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View view) {
            super(view);
            AdView adView = view.findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
