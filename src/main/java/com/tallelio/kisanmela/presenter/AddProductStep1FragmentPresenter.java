/*
 * Turns a sub-category JSON string into a list of input widgets, then reads those widgets back as
 * "label : value" strings. createViewsFromJSON parses the JSON and sorts its attributes. It puts
 * the cached common category attributes in front, builds one widget per attribute through
 * WidgetFactory, keeps the list in mViewList and hands it to the view. validateInput reads that
 * same mViewList, so it returns null until createViewsFromJSON has produced a list.
 */
package com.tallelio.kisanmela.presenter;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tallelio.kisanmela.contract.AddProductStep1Contract;
import com.tallelio.kisanmela.dto.Attribute;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;
import com.tallelio.kisanmela.dto.SubCategory;
import com.tallelio.kisanmela.util.JSONUtils;
import com.tallelio.kisanmela.util.SortByOrderComparator;
import com.tallelio.kisanmela.widget.utils.WidgetFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddProductStep1FragmentPresenter<T> extends AddProductStep1Contract.Presenter{
    private Context mContext;
    private AddProductStep1Contract.View mView;
    private List<View> mViewList;

    public AddProductStep1FragmentPresenter(Context context, AddProductStep1Contract.View view) {
        super(context);
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void createViewsFromJSON(String json) {
        // Null or empty JSON reports null to the view and leaves any earlier mViewList in place,
        // so validateInput still reads the old widgets.
        if(TextUtils.isEmpty(json)) {
            mView.onViewsReceived(null);
            return;
        }
        // getViews returns null when parsing fails or there are no attributes; the view then
        // receives null and validateInput returns null.
        mViewList = getViews(json);
        mView.onViewsReceived(mViewList);
    }

    private List<View> getViews(String json) {
        SubCategory subCategory = JSONUtils.fromJSON(json, SubCategory.class);
        if(subCategory == null) return null;
        List<Attribute> attributeList = subCategory.getAttributes();
        if(attributeList == null) return null;
        // Sorts the parsed list in place.
        Collections.sort(attributeList, new SortByOrderComparator());
        // common attributes from the cached categories go before the sub category's own ones
        CategoriesResponseDto categoryResponseDto = JSONUtils.getCategoriesResponseDtoFromCache(mPreferences);
        if(categoryResponseDto != null && categoryResponseDto.getAttributes() != null) {
            // The common list is sorted on its own and then inserted at index 0. Common [c1, c2]
            // and own [a1, a2] become [c1, c2, a1, a2], with each group kept in its own order.
            Collections.sort(categoryResponseDto.getAttributes(), new SortByOrderComparator());
            attributeList.addAll(0, categoryResponseDto.getAttributes());
        }
        List<View> views = new ArrayList<>();
        for(Attribute attribute : attributeList) {
            View view = WidgetFactory.getInstance().getWidget(mContext, attribute);
            // Attributes for which the factory returns null are dropped, so the widget list can be
            // shorter than attributeList.
            if(view != null) views.add(view);
        }
        return views;
    }

    /**
     * Builds one string per TextInputLayout or CheckBox and skips other view types. For example,
     * hint "Price" with text " 120 " gives "Price : 120", and a checked "Organic" box gives
     * "Organic : true".
     */
    public List<String> validateInput() {
        if(mViewList == null) return null;
        List<String> attributes = new ArrayList<>();
        for(View view : mViewList) {
            if(view instanceof TextInputLayout) {
                TextInputLayout textInputLayout = (TextInputLayout)view;
                EditText editText = textInputLayout.getEditText();
                attributes.add(textInputLayout.getHint() + " : " + editText.getText().toString().trim());
            } else if(view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox)view;
                attributes.add(checkBox.getText() + " : " + String.valueOf(checkBox.isChecked()));
            }
        }
        return attributes;
    }


}
