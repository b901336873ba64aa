/*
 * Serves as the base for the app's fragments. Each BaseView call is forwarded to the host activity
 * when that activity is a BaseActivity and otherwise does nothing, in which case
 * isInternetAvailable returns false. onCreate caches the host as mThis and its preferences for
 * subclasses, so both stay null under any other host. getScreenName returns null.
 */
package com.tallelio.kisanmela.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.tallelio.kisanmela.contract.BaseView;
import com.tallelio.kisanmela.db.AppPreferences;
import com.tallelio.kisanmela.interfaces.IScreenName;
import com.tallelio.kisanmela.ui.BaseActivity;

public class BaseFragment extends Fragment implements BaseView, IScreenName {

    protected BaseActivity mThis;
    protected AppPreferences mPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            mThis = (BaseActivity) getActivity();
            mPreferences = mThis.getPreferences();
        }
    }

    @Override
    public void showProgressDialog(boolean... cancellable) {
        // Checks getActivity on every call rather than mThis, so a fragment with no activity
        // simply skips the dialog.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showProgressDialog(cancellable);
    }

    @Override
    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public boolean isInternetAvailable() {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).isInternetAvailable();
        return false;
    }

    @Override
    public void showAlertDialog(String message) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showAlertDialog(message);
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
