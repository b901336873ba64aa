/*
 * Shows product categories in a two-column grid, in browse mode or, when the "isToAddAdvert"
 * argument is true, in category-picking mode for a new advert. In browse mode it fetches all
 * categories from the API. SaveAndLoadData then merges them into the local DBFlow tables on a
 * background thread, prunes rows the response no longer lists, and reads every stored category
 * back for the grid. Picking mode, and browse mode without a connection, skip the network and show
 * only what is already stored. A progress dialog opened in onActivityCreated stays up until the
 * grid is built or the request fails.
 */
package com.tallelio.kisanmela.appFragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.CommonActivity;
import com.tallelio.kisanmela.appAdapter.MainCategoryAdapter;
import com.tallelio.kisanmela.appApi.ApiInterface;
import com.tallelio.kisanmela.appApi.RetrofitCall;
import com.tallelio.kisanmela.appDatabase.Attributes;
import com.tallelio.kisanmela.appDatabase.Attributes_Table;
import com.tallelio.kisanmela.appDatabase.Category;
import com.tallelio.kisanmela.appDatabase.Category_Table;
import com.tallelio.kisanmela.appDatabase.SubCategory;
import com.tallelio.kisanmela.appDatabase.SubCategory_Table;
import com.tallelio.kisanmela.dto.Attribute;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;
import com.tallelio.kisanmela.dto.CategoryDto;
import com.tallelio.kisanmela.util.InternetConnection;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainCategoryScreen extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fab)
    Button fab;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    /**
     * Replaced with a new adapter each time SaveAndLoadData finishes.
     */
    MainCategoryAdapter mAdapter = null;
    /**
     * Shared with SaveAndLoadData: emptied on the UI thread in onPreExecute, filled in
     * doInBackground, then handed to the adapter in onPostExecute.
     */
    List<Category> categoryList = new ArrayList<>();
    /**
     * False for the browse grid; true for the instance the fab opens.
     */
    boolean isToAddAdvert = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields; onActivityCreated relies on fab, and the loader relies on
        // recyclerView and rlNoData, being set by this point.
        ButterKnife.bind(this, view);
        if (getArguments() != null && getArguments().containsKey("isToAddAdvert")) {
            isToAddAdvert = getArguments().getBoolean("isToAddAdvert", false);
        }
        setTitle();
        // Pull-to-refresh stays off; no refresh listener is ever attached.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle();
        }
    }

    void setTitle() {
        // The flags flip with the mode: browsing passes (true, true, false, true, app_name),
        // picking passes (false, true, true, false, select_category).
        getMActivity().setTitle(!isToAddAdvert, true, isToAddAdvert,
                !isToAddAdvert,
                getString(isToAddAdvert ? R.string.select_category : R.string.app_name));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The add-advert button appears only in browse mode, so a picking screen cannot open
        // another picker.
        fab.setVisibility(isToAddAdvert ? View.GONE : View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh instance whose argument puts it into picking mode.
                MainCategoryScreen mainCategoryScreen = new MainCategoryScreen();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isToAddAdvert", true);
                mainCategoryScreen.setArguments(bundle);
                // Added over the hidden grid with a back-stack entry; type 2 does not skip a screen
                // of the class already showing.
                getMActivity().pushFragmentIgnoreCurrent(mainCategoryScreen,
                        CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
            }
        });
        // This dialog is closed in onPostExecute, or in onResponse or onFailure when the request
        // fails.
        getMActivity().showProgressDialog();
        // Only the browse grid goes to the network, and only when connected. Picking mode reads
        // local rows without any alert, while browsing offline shows the internet alert and then
        // the cached categories.
        if (!isToAddAdvert && InternetConnection.checkConnection(getMActivity())) {
            Retrofit retrofit = RetrofitCall.getRetrofit();
            ApiInterface mApiService = retrofit.create(ApiInterface.class);
            Call<CategoriesResponseDto> call = mApiService.fetchAllCategories();
            call.enqueue(new Callback<CategoriesResponseDto>() {
                @Override
                public void onResponse(@NonNull Call<CategoriesResponseDto> call, @NonNull Response<CategoriesResponseDto> response) {
                    // A successful response with no body passes null, which makes the task skip
                    // syncing and only reload stored rows.
                    if (response.isSuccessful()) {
                        CategoriesResponseDto categoriesResponseDto = response.body();
                        new SaveAndLoadData(categoriesResponseDto).execute();
                    } else {
                        hideProgressDialog();
                        // A non-2xx response leaves the database untouched and shows the error
                        // dialog instead of a grid.
                        getMActivity().showAlertDialogGeneral(getString(R.string.error), getString(R.string.dialog_ok), null, getString(R.string.fail_response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CategoriesResponseDto> call, @NonNull Throwable t) {
                    System.out.println("MainActivity.onFailure==" + t.getLocalizedMessage());
                    // The host reports the failure first; the dialog is then closed through
                    // BaseFragment's forwarding.
                    getMActivity().checkError(t);
                    hideProgressDialog();
                }
            });
        } else {
            if (isToAddAdvert) {
                // A null response means no sync; the task only reads categories already stored.
                new SaveAndLoadData(null).execute();
            } else {
                getMActivity().showInternetAlert();
                new SaveAndLoadData(null).execute();
            }
        }
    }

    /**
     * The task is an inner class so it can reach categoryList, isToAddAdvert and the views; the
     * lint suppression covers the fragment reference that this implies.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveAndLoadData extends AsyncTask<String, Void, String> {

        /**
         * Null means there is nothing to merge, and only the read-back step runs.
         */
        CategoriesResponseDto categoriesResponseDto;

        SaveAndLoadData(CategoriesResponseDto categoriesResponseDto) {
            this.categoriesResponseDto = categoriesResponseDto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptying the list before each run stops a reload from doubling the grid.
            categoryList.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            if (categoriesResponseDto != null) {
                try {
                    List<CategoryDto> categoryDtos = categoriesResponseDto.getCategories();
                    // Every category and subcategory id seen in the response is collected here so
                    // the rows the response omits can be deleted after the loop.
                    final List<String> subCatIds = new ArrayList<>();
                    final List<String> catIds = new ArrayList<>();
                    if (categoryDtos != null && categoryDtos.size() > 0) {
                        for (int i = 0; i < categoryDtos.size(); i++) {
                            Category category;
                            // Each category is upserted by id: missing rows are inserted with
                            // save, existing ones are changed with update.
                            category = SQLite.select().from(Category.class).where(Category_Table.id.eq(categoryDtos.get(i).getId())).querySingle();
                            if (category == null) {
                                category = new Category();
                                category.setDescription(categoryDtos.get(i).getDescription());
                                category.setId(categoryDtos.get(i).getId());
                                category.setName(categoryDtos.get(i).getName());
                                if (categoryDtos.get(i).getIcon() != null) {
                                    if (categoryDtos.get(i).getIcon().getUrl() != null) {
                                        // A new category with an icon URL starts as not downloaded
                                        // with empty base64 data, while Glide fetches the image in
                                        // the meantime.
                                        category.setDownloaded(false);
                                        category.setImageBase64("");
                                        category.setImageUrl(categoryDtos.get(i).getIcon().getUrl());
                                        category.setImageName(categoryDtos.get(i).getIcon().getName());
                                        // Prefetch the icon into Glide's cache
                                        Glide.with(getMActivity()).load(categoryDtos.get(i).getIcon().getUrl()).submit();
                                    } else {
                                        category.setImageUrl("");
                                        category.setImageName("");
                                        category.setDownloaded(false);
                                        category.setImageBase64("");
                                    }
                                } else {
                                    category.setImageUrl("");
                                    category.setImageName("");
                                    category.setDownloaded(false);
                                    category.setImageBase64("");
                                }
                                category.save();
                            } else {
                                // An existing row keeps its stored image fields when the icon URL
                                // is unchanged.
                                category.setDescription(categoryDtos.get(i).getDescription());
                                category.setId(categoryDtos.get(i).getId());
                                category.setName(categoryDtos.get(i).getName());
                                if (categoryDtos.get(i).getIcon() != null) {
                                    // The URL changing from "a.png" to "b.png" stores "b.png" and
                                    // its name and resets downloaded, but leaves imageBase64 as it
                                    // was.
                                    if (!category.getImageUrl().equals(categoryDtos.get(i).getIcon().getUrl())) {
                                        // A null URL is stored as "", like a new category's.
                                        if (categoryDtos.get(i).getIcon().getUrl() != null) {
                                            category.setImageUrl(categoryDtos.get(i).getIcon().getUrl());
                                            category.setImageName(categoryDtos.get(i).getIcon().getName());
                                            category.setDownloaded(false);
                                            Glide.with(getMActivity()).load(categoryDtos.get(i).getIcon().getUrl()).submit();
                                        } else {
                                            category.setImageUrl("");
                                            category.setImageName("");
                                            category.setDownloaded(false);
                                            category.setImageBase64("");
                                        }
                                    }
                                } else {
                                    // An icon dropped from the response clears every stored image
                                    // field.
                                    category.setImageUrl("");
                                    category.setImageName("");
                                    category.setDownloaded(false);
                                    category.setImageBase64("");
                                }
                                category.update();
                            }
                            // Recorded for both new and updated categories, so neither is pruned
                            // below.
                            catIds.add(categoryDtos.get(i).getId());
                            List<com.tallelio.kisanmela.dto.SubCategory> subCategories = categoryDtos.get(i).getSubCategories();
                            if (subCategories != null) {
                                for (int j = 0; j < subCategories.size(); j++) {
                                    SubCategory subCategory;
                                    // Subcategories are matched on id and parent id together, so
                                    // the same subcategory id under two categories gives two rows.
                                    subCategory = SQLite.select().from(SubCategory.class).where(SubCategory_Table.id.eq(subCategories.get(j).getId()))
                                            .and(SubCategory_Table.catId.eq(categoryDtos.get(i).getId())).querySingle();
                                    if (subCategory == null) {
                                        subCategory = new SubCategory();
                                        subCategory.setId(subCategories.get(j).getId());
                                        subCategory.setCatId(categoryDtos.get(i).getId());
                                        subCategory.setDescription(subCategories.get(j).getDescription());
                                        subCategory.setTitle(subCategories.get(j).getTitle());
                                        subCategory.setUrl(subCategories.get(j).getIcon() != null ? subCategories.get(j).getIcon().getUrl() : "");
                                        // A subcategory with no icon stores empty strings for URL
                                        // and name.
                                        subCategory.setIconName(subCategories.get(j).getIcon() != null ? subCategories.get(j).getIcon().getName() : "");
                                        subCategory.setDownloaded(false);
                                        if (subCategories.get(j).getIcon() != null) {
                                            Glide.with(getMActivity()).load(subCategories.get(j).getIcon().getUrl()).submit();
                                        }
                                        subCategory.save();
                                    } else {
                                        subCategory.setId(subCategories.get(j).getId());
                                        subCategory.setCatId(categoryDtos.get(i).getId());
                                        subCategory.setDescription(subCategories.get(j).getDescription());
                                        subCategory.setTitle(subCategories.get(j).getTitle());
                                        if (subCategories.get(j).getIcon() != null) {
                                            // A URL stored as null compares without throwing.
                                            if (!TextUtils.equals(subCategory.getUrl(), subCategories.get(j).getIcon().getUrl())) {
                                                if (subCategories.get(j).getIcon() != null) {
                                                    subCategory.setDownloaded(false);
                                                    Glide.with(getMActivity()).load(subCategories.get(j).getIcon().getUrl()).submit();
                                                }
                                            }
                                        } else {
                                            // A removed icon clears the stored base64 icon as well
                                            // as the downloaded flag.
                                            subCategory.setDownloaded(false);
                                            subCategory.setIconBase64("");
                                        }
                                        // URL and icon name are overwritten on every sync, whether
                                        // or not the icon changed.
                                        subCategory.setUrl(subCategories.get(j).getIcon() != null ? subCategories.get(j).getIcon().getUrl() : "");
                                        subCategory.setIconName(subCategories.get(j).getIcon() != null ? subCategories.get(j).getIcon().getName() : "");
                                        subCategory.update();
                                    }
                                    subCatIds.add(subCategories.get(j).getId());
                                    // Attributes for this category and subcategory pair are
                                    // deleted and then inserted again, so a removed or changed
                                    // attribute from an earlier sync does not remain.
                                    SQLite.delete().from(Attributes.class).where(Attributes_Table.subCatid.eq(subCategories.get(j).getId()))
                                            .and(Attributes_Table.catid.eq(categoryDtos.get(i).getId())).execute();
                                    List<Attribute> attributes = categoryDtos.get(i).getSubCategories().get(j).getAttributes();
                                    if (attributes != null) {
                                        for (int k = 0; k < attributes.size(); k++) {
                                            Attributes subAttribute = new Attributes();
                                            subAttribute.setType(attributes.get(k).getType());
                                            subAttribute.setCatid(categoryDtos.get(i).getId());
                                            subAttribute.setSubCatid(subCategories.get(j).getId());
                                            subAttribute.setName(attributes.get(k).getName());
                                            subAttribute.setMetadata(attributes.get(k).getMetadata());
                                            subAttribute.setMetadataName(attributes.get(k).getMetadataName());
                                            subAttribute.setOptional(attributes.get(k).isOptional());
                                            // A sort id of -1 is stored as 0; any other value is
                                            // kept, for example 3 stays 3.
                                            subAttribute.setSortId(attributes.get(k).getSortId() == -1 ? 0 : attributes.get(k).getSortId());
                                            subAttribute.save();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Deletes categories the response no longer lists.
                    SQLite.delete().from(Category.class).where(Category_Table.id
                            .notIn(catIds)).execute();
                    // These prunes run before the response-wide attributes are saved below, so the
                    // rows saved next are not removed by them.
                    SQLite.delete().from(Attributes.class).where(Attributes_Table.catid
                            .notIn(catIds)).execute();
                    SQLite.delete().from(Attributes.class).where(Attributes_Table.subCatid
                            .notIn(subCatIds)).execute();
                    // Subcategories are pruned by id alone, across all categories.
                    SQLite.delete().from(SubCategory.class).where(SubCategory_Table.id
                            .notIn(subCatIds)).execute();
                    // Attributes at the response level are stored with empty category and
                    // subcategory ids plus their own idVal.
                    List<Attribute> attributes = categoriesResponseDto.getAttributes();
                    if (attributes != null) {
                        for (int k = 0; k < attributes.size(); k++) {
                            Attributes subAttribute = new Attributes();
                            subAttribute.setType(attributes.get(k).getType());
                            subAttribute.setIdVal(attributes.get(k).get_id());
                            subAttribute.setCatid("");
                            subAttribute.setSubCatid("");
                            subAttribute.setName(attributes.get(k).getName());
                            subAttribute.setMetadata(attributes.get(k).getMetadata());
                            subAttribute.setMetadataName(attributes.get(k).getMetadataName());
                            subAttribute.setOptional(attributes.get(k).isOptional());
                            subAttribute.setSortId(attributes.get(k).getSortId() == -1 ? 0 : attributes.get(k).getSortId());
                            subAttribute.save();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The grid always comes from the database, so a synced, failed or skipped run all end
            // with every stored category.
            categoryList.addAll(SQLite.select().from(Category.class).queryList());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The adapter receives the mode, so it can act on a tap according to the mode.
            mAdapter = new MainCategoryAdapter(isToAddAdvert, getMActivity(), categoryList);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getMActivity().getApplicationContext(), 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            // With no categories stored, the no-data view replaces the grid.
            if (categoryList.size() == 0) {
                rlNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                rlNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Closes the dialog opened in onActivityCreated, on both the synced and the offline
            // path.
            getMActivity().hideProgressDialog();
        }
    }
}
