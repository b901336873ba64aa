/*
 * Pairs the first add-product step's view with its presenter. The presenter turns a JSON string
 * into Android views, and the view receives them through onViewsReceived.
 */
package com.tallelio.kisanmela.contract;

import android.content.Context;

import com.tallelio.kisanmela.presenter.BasePresenter;

import java.util.List;

public interface AddProductStep1Contract {

    interface View extends BaseView {
        void onViewsReceived(List<android.view.View> views);
    }

    abstract class Presenter<T extends BaseView> extends BasePresenter {
        public Presenter(Context context) {
            super(context);
        }

        public abstract void createViewsFromJSON(String jsonString);
    }

}
