/*
 * Supplies category data to its view, cache first. getCategories returns the cached DTO at once
 * when there is one. Otherwise, if the device is online and no fetch is running, it marks
 * mRequestState EXECUTING and starts a network fetch. The listener sets the state back to NONE on
 * every outcome. On success it stores the serialized response with a timestamp and forwards the
 * response to the view. mRequestState is the guard that keeps two fetches from running together.
 */
package com.tallelio.kisanmela.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tallelio.kisanmela.contract.CategoriesContract;
import com.tallelio.kisanmela.db.PrefConstants;
import com.tallelio.kisanmela.dto.CategoriesRequestDto;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;
import com.tallelio.kisanmela.http.NetworkRequestState;
import com.tallelio.kisanmela.http.NetworkResponseListener;
import com.tallelio.kisanmela.util.JSONUtils;

public class CategoriesPresenter extends CategoriesContract.Presenter<CategoriesContract.View> {
    private NetworkRequestState mRequestState = NetworkRequestState.NONE;
    private CategoriesContract.View mView;

    public CategoriesPresenter(Context context, CategoriesContract.View view) {
        super(context);
        this.mView = view;
    }

    private NetworkResponseListener<CategoriesResponseDto> mCategoriesResponseListener = new NetworkResponseListener<CategoriesResponseDto>() {
        @Override
        public void onSuccess(CategoriesResponseDto responseDto) {
            // NONE rather than EXECUTED, so getCategories treats this presenter as free again
            // right away.
            mRequestState = NetworkRequestState.NONE;
            String cachedData = JSONUtils.toJSON(responseDto);
            if(!TextUtils.isEmpty(cachedData)) {
                // The serialized response goes under JSON_DASH_BOARD, and the current epoch
                // milliseconds go under JSON_DASH_BOARD_TIME.
                mPreferences.putString(PrefConstants.JSON_DASH_BOARD, cachedData);
                mPreferences.putLong(PrefConstants.JSON_DASH_BOARD_TIME, System.currentTimeMillis());
            } else {
                // When serialization gives an empty string, both keys are removed so no
                // half-written pair is left.
                mPreferences.remove(PrefConstants.JSON_DASH_BOARD);
                mPreferences.remove(PrefConstants.JSON_DASH_BOARD_TIME);
            }
            mView.hideProgressDialog();
            // The response is forwarded even when caching it failed.
            mView.onCategoriesReceived(responseDto);
        }

        @Override
        public void onError(String errorMessage) {
            // The error text is dropped, and the view gets no onCategoriesReceived call.
            mRequestState = NetworkRequestState.NONE;
            mView.hideProgressDialog();
        }

        @Override
        public void onFailure(Throwable t) {
            mRequestState = NetworkRequestState.NONE;
            mView.hideProgressDialog();
            Log.e("onFailure", t.toString());
        }
    };

    @Override
    public void getCategories(CategoriesRequestDto requestDto, boolean showProgress) {
        // The cache is checked before connectivity and request state, so offline callers still get
        // cached data, with no progress dialog.
        CategoriesResponseDto responseDto = JSONUtils.getCategoriesResponseDtoFromCache(mPreferences);
        if(responseDto != null) {
            mView.onCategoriesReceived(responseDto);
            return;
        }
        if(!mView.isInternetAvailable()) return;
        // A call made while a fetch is running returns silently; that caller gets no data of its
        // own.
        if(mRequestState != NetworkRequestState.NONE) return;

        // The dialog is shown only after every guard passes, so each shown dialog is hidden by one
        // of the listener callbacks.
        if(showProgress) mView.showProgressDialog();

        mRequestState = NetworkRequestState.EXECUTING;
        mNetworkInterface.fetchAllCategories(mCategoriesResponseListener);
    }
}
