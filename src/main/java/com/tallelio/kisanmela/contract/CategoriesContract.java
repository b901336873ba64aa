/*
 * Pairs the categories screen with its presenter. getCategories takes a request DTO and a flag for
 * showing progress, and the view receives the whole response DTO through onCategoriesReceived.
 */
package com.tallelio.kisanmela.contract;

import android.content.Context;

import com.tallelio.kisanmela.dto.CategoriesRequestDto;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;
import com.tallelio.kisanmela.presenter.BasePresenter;

public interface CategoriesContract {

    interface View extends BaseView {

        void onCategoriesReceived(CategoriesResponseDto categoriesResponseDto);

    }

    abstract class Presenter<T extends BaseView> extends BasePresenter {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void getCategories(CategoriesRequestDto requestDto, boolean showProgress);

    }

}
