/*
 * Shared base for the app's fragments that caches the host activity as MainActivity, together with
 * the app preferences. It forwards the progress, connectivity and alert calls of BaseView to the
 * host when that host is a BaseActivity, and does nothing otherwise. The screen name it reports is
 * the subclass's simple name.
 */
package com.tallelio.kisanmela.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.contract.BaseView;
import com.tallelio.kisanmela.db.AppPreferences;
import com.tallelio.kisanmela.interfaces.IScreenName;
import com.tallelio.kisanmela.ui.BaseActivity;

public class BaseFragment extends Fragment implements BaseView, IScreenName {

    public static final String EXTRA_CAT_ID = "extra_cat_id";
    public static final String EXTRA_SUB_CAT_ID = "extra_sub_cat_id";
    protected AppPreferences mPreferences;
    private MainActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mActivity = (MainActivity) getActivity();
        mPreferences = AppPreferences.getInstance(mActivity);
    }

    /**
     * Falls back to getActivity when the cache is still null, for example when called before
     * onCreate; it can still return null while detached.
     */
    public MainActivity getMActivity() {
        if (mActivity == null) {
            mActivity = (MainActivity) getActivity();
        }
        return mActivity;
    }

    @Override
    public void showProgressDialog(boolean... isCancelable) {
        // Reads the current host on each call rather than the cached field, so a detached fragment
        // quietly skips the dialog.
        FragmentActivity mActivity = getActivity();
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showProgressDialog(isCancelable);
        }
    }

    @Override
    public void hideProgressDialog() {
        FragmentActivity mActivity = getActivity();
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideProgressDialog();
        }
    }

    @Override
    public boolean isInternetAvailable() {
        FragmentActivity mActivity = getActivity();
        if (mActivity != null && mActivity instanceof BaseActivity) {
            return ((BaseActivity) mActivity).isInternetAvailable();
        }
        // A detached fragment or a non-BaseActivity host counts as offline.
        return false;
    }

    @Override
    public void showAlertDialog(String message) {
        FragmentActivity mActivity = getActivity();
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showAlertDialog(message);
        }
    }

    @Override
    public String getScreenName() {
        // For example, MainCategoryScreen reports "MainCategoryScreen".
        return getClass().getSimpleName();
    }
}
