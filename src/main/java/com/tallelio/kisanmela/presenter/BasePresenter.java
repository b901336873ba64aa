/*
 * Gives each presenter subclass the preferences and network helper instances, both looked up once
 * in the constructor from the given context.
 */
package com.tallelio.kisanmela.presenter;

import android.content.Context;

import com.tallelio.kisanmela.contract.BaseView;
import com.tallelio.kisanmela.db.AppPreferences;
import com.tallelio.kisanmela.http.NetworkHelper;
import com.tallelio.kisanmela.http.NetworkInterface;

public abstract class BasePresenter<T extends BaseView> {

    protected AppPreferences mPreferences;
    protected NetworkInterface mNetworkInterface;

    public BasePresenter(Context context) {
        mPreferences = AppPreferences.getInstance(context);
        mNetworkInterface = NetworkHelper.getInstance();
    }
}
