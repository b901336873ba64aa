/*
 * Lists advertisements in a two-column grid in one of three modes chosen by the arguments: near a
 * location, the user's own ads, or filtered by category and subcategory. Every load goes through
 * loadData, which builds a JSON body with a page size and skipIndex, picks the endpoint for the
 * mode and passes the response to showAdvertisementList, which appends to adList. The isLoading
 * and hasMoreData flags gate swipe-to-refresh and scroll paging so only one request runs at a
 * time. Location mode first resolves coordinates from saved preferences, the last known device
 * location or a place picker, depending on the permission outcome.
 */
package com.tallelio.kisanmela.appFragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appAdapter.AdvertisementAdapter;
import com.tallelio.kisanmela.appApi.ApiInterface;
import com.tallelio.kisanmela.appApi.RetrofitCall;
import com.tallelio.kisanmela.appDatabase.Category;
import com.tallelio.kisanmela.appDatabase.Category_Table;
import com.tallelio.kisanmela.appDatabase.SubCategory;
import com.tallelio.kisanmela.appDatabase.SubCategory_Table;
import com.tallelio.kisanmela.dto.AdvertisementResponseDto;
import com.tallelio.kisanmela.interfaces.IAdType;
import com.tallelio.kisanmela.model.AdvertisementDetail;
import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.tallelio.kisanmela.util.InternetConnection;
import com.tallelio.kisanmela.util.PermissionResultCallback;
import com.tallelio.kisanmela.util.PermissionUtils;
import com.tallelio.kisanmela.util.PlaceUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("LogNotTimber")
public class AdvertisementScreen extends BaseFragment implements PermissionResultCallback {

    public static final String EXTRA_LOCATION = "extra_location";
    public static final String EXTRA_MY_ADS = "extra_my_ads";
    /**
     * Page size sent as limit; skipIndex counts the pages requested since the last reset, starting
     * at 0.
     */
    private static final int MAX_ITEM_LIMIT = 20;
    @BindView(R.id.tvMain)
    TextView tvMain;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.tvSub)
    TextView tvSub;
    @BindView(R.id.llSub)
    LinearLayout llSub;
    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;


    AdvertisementAdapter mAdapter = null;
    GridLayoutManager mLayoutManager;
    /**
     * Empty by default; category mode sends both ids even when empty, while location mode adds
     * only the non-empty ones.
     */
    String catId = "", subCatId = "";

    int skipIndex = 0;

    /**
     * Starts true so refresh and scroll paging are ignored until the first request ends; loadData
     * sets it, and each response, failure or offline path clears it.
     */
    private boolean isLoading = true;
    private boolean isLocation = false, isMyAdvertisement = false;
    /**
     * True after any non-empty page, false after an empty page or an error, so scrolling only asks
     * for more while the server last returned items.
     */
    private boolean hasMoreData = false;

    /**
     * Filled by loadDataByLocation; lat and lng go into the GeoJSON point of the location request.
     */
    double lat = 0.0, lng = 0.0;
    String formatted_address = "", city = "", country = "", administrative_area_level_2 = "", locality = "";
    ArrayList<String> permissionList = new ArrayList<>();
    PermissionUtils permissionUtils;
    /**
     * Shared with the adapter and only cleared or appended in place, never replaced, so the
     * adapter keeps seeing the same list object.
     */
    final List<IAdType> adList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null rather than an empty string; the TextUtils.isEmpty checks
            // later treat both the same.
            catId = bundle.getString(EXTRA_CAT_ID);
            subCatId = bundle.getString(EXTRA_SUB_CAT_ID);
            isLocation = bundle.getBoolean(EXTRA_LOCATION);
            isMyAdvertisement = bundle.getBoolean(EXTRA_MY_ADS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_category, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setTitle();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is running, so a pull during paging cannot reset
                // skipIndex under the pending call.
                if (!isLoading) {
                    adList.clear();
                    mAdapter.updateList(adList);
                    mAdapter.notifyAdListChanged();
                    // Restart paging from the first page and show the blocking progress dialog.
                    skipIndex = 0;
                    loadData(true);
                }


            }
        });

        // Two columns; the lookup below lets ad rows take both.
        mLayoutManager = new GridLayoutManager(getMActivity().getApplicationContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // an ad spans the full row
                return mAdapter.getItemViewType(position) == IAdType.TYPE_AD ? 2 : 1;
            }
        });

        mAdapter = new AdvertisementAdapter(getMActivity(), adList, isMyAdvertisement);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging triggers only when no request is running and the last page was not empty.
                if (!isLoading) {
                    if (hasMoreData) {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                        // True once the last adapter item is on screen. For example, with 20
                        // items, the first visible at 14 and 6 children, 14 + 6 = 20 meets the
                        // total. The next page is then requested without the progress dialog.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            skipIndex++;
                            loadData(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        //  Analytics
        Bundle bundle = new Bundle();
        // Location mode takes priority over my-ads when naming the flow.
        bundle.putString("User Flow", isLocation ? "Near-by advertisement" : (isMyAdvertisement ? "My advertisement" : "Normal flow advertisement"));
        AnalyticsUtils.trackFirebaseEvent("Flow Type", bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // setTitle runs again whenever the fragment becomes visible after being hidden.
            setTitle();
        }
    }

    @OnClick(R.id.llMain)
    public void llMainClick() {
        // Titles and rows share index order, so a dialog position maps straight back to a category
        // id.
        final List<Category> listCategory = SQLite.select(Category_Table.name, Category_Table.id).from(Category.class).queryList();
        final String[] listTitles = new String[listCategory.size()];
        for (int i = 0; i < listCategory.size(); i++) {
            listTitles[i] = listCategory.get(i).getName();
        }
        int currentIndex = -1;
        // Preselects the entry matching the current label, ignoring case; with duplicates the last
        // match wins, and with no match -1 leaves nothing checked.
        for (int i = 0; i < listTitles.length; i++) {
            if (tvMain.getText().toString().equalsIgnoreCase(listTitles[i])) {
                currentIndex = i;
            }
        }

        new AlertDialog.Builder(getMActivity()).setTitle(getString(R.string.select_main_category))
                .setSingleChoiceItems(listTitles, currentIndex, null)
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The checked row is read from the dialog list because
                        // setSingleChoiceItems got no listener; -1 means done was pressed without
                        // a choice.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (selectedPosition != -1) {
                            tvMain.setText(listTitles[selectedPosition]);
                            catId = listCategory.get(selectedPosition).getId();
                            // A new category clears the subcategory so the request is not filtered
                            // by a subcategory of the old category.
                            subCatId = "";
                            tvSub.setText(getString(R.string.select));

                            adList.clear();
                            mAdapter.updateList(adList);
                            mAdapter.notifyAdListChanged();
                            skipIndex = 0;
                            loadData(true);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.llSub)
    public void llSubClick() {
        // Subcategories are queried by catId, so a main category must be chosen first; otherwise
        // only an alert is shown.
        if (!TextUtils.isEmpty(catId)) {
            final List<SubCategory> listCategory = SQLite.select(SubCategory_Table.title, SubCategory_Table.id).from(SubCategory.class).where(SubCategory_Table.catId.eq(catId)).queryList();
            final String[] listTitles = new String[listCategory.size()];
            for (int i = 0; i < listCategory.size(); i++) {
                listTitles[i] = listCategory.get(i).getTitle();
            }
            int currentIndex = -1;
            for (int i = 0; i < listTitles.length; i++) {
                if (tvSub.getText().toString().equalsIgnoreCase(listTitles[i])) {
                    currentIndex = i;
                }
            }

            new AlertDialog.Builder(getMActivity()).setTitle(tvMain.getText().toString())
                    .setSingleChoiceItems(listTitles, currentIndex, null)
                    .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            if (selectedPosition != -1) {
                                tvSub.setText(listTitles[selectedPosition]);
                                subCatId = listCategory.get(selectedPosition).getId();
                                adList.clear();
                                mAdapter.updateList(adList);
                                mAdapter.notifyAdListChanged();
                                // Changing the subcategory restarts paging from the first page
                                // with the progress dialog.
                                skipIndex = 0;
                                loadData(true);
                            }
                        }
                    }).show();
        } else {
            getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.select_main_category));
        }
    }

    void setTitle() {
        // Title priority is near-by mode, then my ads, then the stored title for subCatId. It
        // falls back to the app name when no row matches, for example when subCatId is empty.
        if (isLocation) {
            getMActivity().setTitle(true, true, false, getString(R.string.near_by_ads));
        } else {
            if (isMyAdvertisement) {
                getMActivity().setTitle(true, true, false, getString(R.string.my_ads));
            } else {
                SubCategory subCategory = SQLite.select().from(SubCategory.class).where(SubCategory_Table.id.eq(subCatId)).querySingle();
                if (subCategory != null) {
                    getMActivity().setTitle(true, true, false, subCategory.getTitle());
                } else {
                    getMActivity().setTitle(true, true, false, getString(R.string.app_name));
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Location mode needs coordinates before the first load. A saved location is used
        // directly; otherwise the coarse location permission is requested with code 1 and the
        // permission callbacks continue.
        if (isLocation) {
            LatLng latLng = mPreferences.getLocation();
            if (latLng == null) {
                permissionUtils = new PermissionUtils(getMActivity(), this);
                permissionList.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                permissionUtils.check_permission(permissionList, getString(R.string.location_permission), 1);
            } else {
                loadDataByLocation(latLng);
            }
        } else {
            loadData(true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a place picker result is handled; any other result hides the progress dialog and
        // shows the empty state without loading.
        if (PlaceUtils.shouldHandle(requestCode, resultCode, data)) {
            Place place = PlaceUtils.getPlace(getMActivity(), data);
            if (place != null) {
                if (place.getLatLng() != null) {
                    loadDataByLocation(place.getLatLng());
                }
            }
        } else {
            getMActivity().hideProgressDialog();
            rlNoData.setVisibility(View.VISIBLE);
        }

    }


    private void loadDataByLocation(LatLng latLng) {
        // A null position returns without loading anything.
        if (latLng != null) {
            lat = latLng.latitude;
            lng = latLng.longitude;
            // Reverse geocoding keeps only the first address; an IOException is printed and the
            // load still runs with the coordinates.
            Geocoder geocoder = new Geocoder(getMActivity(), Locale.getDefault());
            List<Address> address;
            try {
                address = geocoder.getFromLocation(lat, lng, 1);
                if (address != null && address.size() > 0) {
                    Address obj = address.get(0);
                    formatted_address = obj.getAddressLine(0);
                    city = obj.getLocality();
                    administrative_area_level_2 = obj.getAdminArea();
                    country = obj.getCountryName();
                    locality = obj.getLocality();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            loadData(true);
        }
    }

    private void loadData(final boolean isLoader) {

        if (InternetConnection.checkConnection(getMActivity())) {
            // Set before the request so scroll and refresh events are ignored until the callback
            // clears it.
            isLoading = true;
            if (isLoader) getMActivity().showProgressDialog();

            final JsonObject obj = new JsonObject();
            // Example body in location mode on the third page:
            // {"limit":20,"skipIndex":2,"loc":{"type":"Point","coordinates":[lng,lat]}}, plus
            // category ids only when set.
            obj.addProperty("limit", MAX_ITEM_LIMIT);
            obj.addProperty("skipIndex", skipIndex);

            Call<AdvertisementResponseDto> advertisementCall = null;

            if (isLocation) {
                if (!TextUtils.isEmpty(catId))
                    obj.addProperty("categoryId", catId);
                if (!TextUtils.isEmpty(subCatId))
                    obj.addProperty("subCategoryId", subCatId);
                JsonObject locObj = new JsonObject();
                locObj.addProperty("type", "Point");
                JsonArray locArray = new JsonArray();
                // A GeoJSON point lists longitude first, then latitude.
                locArray.add(lng);
                locArray.add(lat);
                locObj.add("coordinates", locArray);
                obj.add("loc", locObj);

                advertisementCall = RetrofitCall.getRetrofit().create(ApiInterface.class).fetchAdvertiseByLocation(obj);
            } else if (isMyAdvertisement) {
                // My-ads requests are filtered by the stored user id only; no category ids are
                // sent.
                obj.addProperty("userId", mPreferences.getUserId());
                advertisementCall = RetrofitCall.getRetrofit().create(ApiInterface.class).fetchMyAds(obj);
            } else {
                obj.addProperty("subCategoryId", subCatId);
                obj.addProperty("categoryId", catId);
                advertisementCall = RetrofitCall.getRetrofit().create(ApiInterface.class).fetchAdvertise(obj);
            }

            // Both outcomes hide the dialog and stop the swipe spinner; on success, clearing
            // isLoading is left to showAdvertisementList.
            advertisementCall.enqueue(new Callback<AdvertisementResponseDto>() {
                @Override
                public void onResponse(@NonNull Call<AdvertisementResponseDto> call, @NonNull Response<AdvertisementResponseDto> response) {
                    getMActivity().hideProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        showAdvertisementList(response.body());
                    } else {
                        // A server error stops further scroll paging until a refresh or new filter
                        // starts over.
                        isLoading = false;
                        hasMoreData = false;
                        getMActivity().showAlertDialogGeneral(getString(R.string.error), getString(R.string.dialog_ok), null, getString(R.string.fail_response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AdvertisementResponseDto> call, @NonNull Throwable t) {
                    getMActivity().hideProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);

                    isLoading = false;
                    hasMoreData = false;
                    System.out.println("MainActivity.onFailure==" + t.getLocalizedMessage());
                    getMActivity().checkError(t);
                }
            });
        } else {
            // Offline, nothing is sent; the flags are reset so a later refresh can try again.
            isLoading = false;
            hasMoreData = false;
            swipeRefreshLayout.setRefreshing(false);
            getMActivity().showInternetAlert();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Forwarded to the PermissionUtils created in onActivityCreated, which exists only in
        // location mode without a saved location.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void PermissionGranted(int request_code) {
        // Progress shows while the last known location is fetched; a null location only hides it,
        // and no load runs.
        getMActivity().showProgressDialog();
        LocationServices.getFusedLocationProviderClient(getMActivity())
                .getLastLocation()
                .addOnSuccessListener(getMActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            loadDataByLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                        } else {
                            getMActivity().hideProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
        // Asks again for the remaining permission, this time with request code 0.
        permissionUtils.check_permission(permissionList, getString(R.string.grant_location_permission), 0);
    }

    @Override
    public void PermissionDenied(int request_code) {
        // Denial takes the same path as never-ask-again.
        NeverAskAgain(request_code);
    }

    @Override
    public void NeverAskAgain(int request_code) {
        // Without permission, a saved location is used; otherwise the place picker opens and its
        // result arrives in onActivityResult.
        getMActivity().showProgressDialog();
        LatLng latLng = mPreferences.getLocation();
        if (latLng == null) {
            PlaceUtils.showPlacePicker(getMActivity());
        } else {
            loadDataByLocation(latLng);
        }
    }


    private void showAdvertisementList(AdvertisementResponseDto response) {
        // A null body shows the empty state; the card view is visible only in location mode.
        if (response == null) {
            cardView.setVisibility(isLocation ? View.VISIBLE : View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {


            List<AdvertisementResponseDto.Advertisement> tempList = response.getAdvertisement();
            if (tempList == null || tempList.isEmpty()) {
                // An empty page keeps items already shown and switches to the empty state only
                // when nothing was loaded before, as happens at the end of a list.
                if (adList.isEmpty()) {
                    cardView.setVisibility(isLocation ? View.VISIBLE : View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                hasMoreData = false;
            } else {
                // Each item is wrapped as an AdvertisementDetail and appended after the items of
                // earlier pages.
                for (AdvertisementResponseDto.Advertisement advertisement : tempList) {
                    AdvertisementDetail advertisementDetail = new AdvertisementDetail(advertisement);
                    adList.add(advertisementDetail);
                }

                mAdapter.updateList(adList);
                mAdapter.notifyAdListChanged();
                hasMoreData = true;

                cardView.setVisibility(isLocation ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
            }
        }
        // Reached on every path, so the next scroll or refresh can start a request.
        isLoading = false;
        getMActivity().hideProgressDialog();
    }


}
