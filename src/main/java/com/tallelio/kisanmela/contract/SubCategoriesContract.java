/*
 * Pairs the sub-category screen with its presenter. The request side matches CategoriesContract,
 * taking a CategoriesRequestDto and a progress flag, but the view receives a plain list of
 * CategoryDto instead of a response DTO.
 */
package com.tallelio.kisanmela.contract;

import android.content.Context;

import com.tallelio.kisanmela.dto.CategoriesRequestDto;
import com.tallelio.kisanmela.dto.CategoryDto;
import com.tallelio.kisanmela.presenter.BasePresenter;

import java.util.List;

public interface SubCategoriesContract {

    interface View extends BaseView {

        void onCategoriesReceived(List<CategoryDto> categoriesList);

    }

    abstract class Presenter<T extends BaseView> extends BasePresenter {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void getCategories(CategoriesRequestDto requestDto, boolean showProgress);

    }

}
