package com.tallelio.kisanmela.appFragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.CommonActivity;

/**
 * First screen of a normal start. It shows the splash layout without the title bar, then opens the
 * category grid the same way MainActivity does when the splash is skipped.
 */
public class SplashScreen extends BaseFragment {

    private static final long SPLASH_DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMActivity().setTitle(false, false, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left (Back, or the activity finished) during the delay; a
                // removed splash must not push anything.
                if (isAdded()) {
                    getMActivity().pushFragmentDontIgnoreCurrent(new MainCategoryScreen(),
                            CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
                }
            }
        }, SPLASH_DELAY_MS);
    }
}
