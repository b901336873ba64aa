package com.tallelio.kisanmela.appFragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallelio.kisanmela.R;

/**
 * Confirms a posted ad and offers to share it. AddImagesScreen clears the back stack before
 * pushing this screen, so the back button stays hidden and Back leads to the category grid through
 * MainActivity's single-entry rule.
 */
public class SuccessScreen extends BaseFragment {

    private String adId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keys set by AddImagesScreen after the ad was posted.
        Bundle bundle = getArguments();
        String subCat = bundle != null ? bundle.getString("subCat") : null;
        String location = bundle != null ? bundle.getString("location") : null;
        adId = bundle != null ? bundle.getString("ad_id") : null;

        TextView tvSuccess = view.findViewById(R.id.tvSuccess);
        tvSuccess.setText(getString(R.string.ad_posted, subCat, location));
        setTitle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle();
        }
    }

    void setTitle() {
        // setTitle clears the share tag, so the share icon is set after it.
        getMActivity().setTitle(true, false, false, getString(R.string.success));
        getMActivity().showShareIcon(adId);
    }
}
