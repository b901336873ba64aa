/*
 * Shows a swipeable gallery of advertisement images whose URLs arrive as a string list in the
 * fragment arguments. onCreate reads the list, onViewCreated binds the views and sets the toolbar,
 * and onActivityCreated builds the inner adapter and links the circle indicator to the pager. The
 * views must therefore be bound before setData runs. Each page inflates one image row and loads
 * its URL with Glide.
 */
package com.tallelio.kisanmela.appFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class AdvertiseImagePagerScreen extends BaseFragment {

    CustomPagerAdapter mCustomPagerAdapter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    public static final String EXTRA_IMAGE_LIST = "extra_image_list";
    /**
     * Replaced by the argument list in onCreate; getStringArrayList returns null when the key is
     * absent, which is why setData checks for null.
     */
    private List<String> imageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageList = bundle.getStringArrayList(EXTRA_IMAGE_LIST);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setTitle();
    }

    void setTitle() {
        getMActivity().setTitle(true, true, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();
    }

    void setData() {
        // With a null or empty list no adapter is set, so the pager stays blank and the indicator
        // is never attached.
        if (imageList != null && !imageList.isEmpty()) {
            mCustomPagerAdapter = new CustomPagerAdapter(getMActivity(), imageList);
            viewPager.setAdapter(mCustomPagerAdapter);
            indicator.setViewPager(viewPager);
        }

    }


    /**
     * Pages are plain views: instantiateItem adds the inflated row to the container and returns
     * that same view as the page key. That is why isViewFromObject compares by identity and
     * destroyItem removes the object it receives.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        List<String> listImages = new ArrayList<>();

        CustomPagerAdapter(Context context, List<String> listImages) {
            mContext = context;
            this.listImages = listImages;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.row_image_advert_details, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            if (listImages.size() > position) {
                // An empty URL gets the launcher icon instead of a Glide request.
                if (!listImages.get(position).equalsIgnoreCase("")) {
                    Glide.with(container.getContext()).load(listImages.get(position)).into(imageView);
                } else {
                    imageView.setImageDrawable(getMActivity().getResources().getDrawable(R.mipmap.ic_launcher));
                }
            }
            // The row must be added to the container here, because the pager only keeps the
            // returned key and does not attach the view itself.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
