package com.tallelio.kisanmela.appFragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appAdapter.SubCategoryAdapter;
import com.tallelio.kisanmela.appDatabase.Category;
import com.tallelio.kisanmela.appDatabase.Category_Table;
import com.tallelio.kisanmela.appDatabase.SubCategory;
import com.tallelio.kisanmela.appDatabase.SubCategory_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Shows the stored sub-categories of one category in a two-column grid. isToAddAdvert is passed on
 * to SubCategoryAdapter, which opens the attributes form or the ad list accordingly.
 */
public class SubCategoryScreen extends BaseFragment {

    /**
     * Read from the "catId" argument set by MainCategoryAdapter (not EXTRA_CAT_ID).
     */
    private String catId;
    private boolean isToAddAdvert = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getString("catId");
            isToAddAdvert = bundle.getBoolean("isToAddAdvert", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the grid layout of MainCategoryScreen; its fab and filter card stay hidden.
        return inflater.inflate(R.layout.fragment_main_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();
        // Sub-categories come from the local tables synced by MainCategoryScreen, so there is
        // nothing to refresh.
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setEnabled(false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        View rlNoData = view.findViewById(R.id.rlNoData);
        List<SubCategory> subCategoryList = SQLite.select().from(SubCategory.class)
                .where(SubCategory_Table.catId.eq(catId)).queryList();

        recyclerView.setLayoutManager(new GridLayoutManager(getMActivity().getApplicationContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new SubCategoryAdapter(isToAddAdvert, getMActivity(), subCategoryList));
        // An empty list shows the rlNoData placeholder instead of the grid.
        rlNoData.setVisibility(subCategoryList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(subCategoryList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores the title when the screen above is popped.
        if (!hidden) {
            setTitle();
        }
    }

    void setTitle() {
        // The category name is the title; the app name is used if the row is gone.
        Category category = SQLite.select().from(Category.class).where(Category_Table.id.eq(catId)).querySingle();
        getMActivity().setTitle(true, true, false,
                category != null ? category.getName() : getString(R.string.app_name));
    }
}
