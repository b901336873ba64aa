/*
 * Builds the screen from three string arguments that getInstance stores, then fills the picture,
 * name and phone views in onViewCreated. The title bar is set when the view is created and again
 * each time the fragment becomes visible after being hidden, because a screen shown above it sets
 * its own title.
 */
package com.tallelio.kisanmela.appFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;

/**
 * Shows the seller of an ad: picture, name and phone. Tapping the phone opens the dialer with the
 * number filled in.
 */
public class SellerDetailScreen extends BaseFragment {

    /**
     * The keys are private, so getInstance is the only way to supply them. onViewCreated reads
     * getArguments without a null check, so this screen must be created through getInstance.
     */
    private static final String EXTRA_SELLER_NAME = "extra_seller_name";
    private static final String EXTRA_SELLER_IMAGE = "extra_seller_image";
    private static final String EXTRA_SELLER_PHONE = "extra_seller_phone";

    /**
     * Any value may be null or empty when AdvertiseDetailScreen has not loaded the seller yet.
     */
    public static SellerDetailScreen getInstance(String sellerName, String sellerImageUrl, String sellerPhone) {
        SellerDetailScreen screen = new SellerDetailScreen();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SELLER_NAME, sellerName);
        bundle.putString(EXTRA_SELLER_IMAGE, sellerImageUrl);
        bundle.putString(EXTRA_SELLER_PHONE, sellerPhone);
        screen.setArguments(bundle);
        return screen;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seller_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();
        Bundle bundle = getArguments();
        // A null or empty URL shows the launcher icon, so the image view is never left blank.
        String imageUrl = bundle.getString(EXTRA_SELLER_IMAGE);
        final String phone = bundle.getString(EXTRA_SELLER_PHONE);

        ImageView ivSeller = view.findViewById(R.id.ivSeller);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(ivSeller);
        } else {
            ivSeller.setImageResource(R.mipmap.ic_launcher);
        }
        ((TextView) view.findViewById(R.id.tvSellerName)).setText(bundle.getString(EXTRA_SELLER_NAME));

        TextView tvSellerPhone = view.findViewById(R.id.tvSellerPhone);
        // A null phone sets empty text. The click listener below is attached only when the phone
        // is non-empty, so a missing number cannot be tapped.
        tvSellerPhone.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            tvSellerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only fills in the number, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called with hidden false when the fragment above is popped. This puts back the title
        // that the other screen replaced.
        if (!hidden) {
            setTitle();
        }
    }

    void setTitle() {
        getMActivity().setTitle(true, true, false);
    }
}
