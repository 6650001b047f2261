/*
 * Loads the live list screen's data: pages of live rooms, 60 at a time, and separately the
 * category list. A page request uses the shared offset mIndex, which any non-load-more call resets
 * to 0, and the row count of each reply advances it. Category loading uses an inner listener
 * object that still reports through this presenter's view and its last load type. The outer
 * class's own onNext and onError do the same work as the anonymous listener used by the page
 * request.
 */
package com.dormero.liveapp.ui.main.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.C;
import com.dormero.liveapp.api.GetListApi;
import com.dormero.liveapp.api.GetRecommendLive;
import com.dormero.liveapp.bean.LiveListCateResult;
import com.dormero.liveapp.bean.LiveListResult;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.utils.LogUtils;

public class LivesFragmentPresenter extends LivesFragmentContract.Presenter implements HttpOnNextListener<LiveListResult> {
    /**
     * Offset for the next page request. For example, after pages of 60 and 25 rows it stands at
     * 85.
     */
    private int mIndex = 0;
    private int mCount = 60;
    private C.LoadType loadType;

    @Override
    public void loadMoreList(LifecycleOwner activity, C.LoadType loadType) {//加载更多列表
        this.loadType = loadType;
        LogUtils.d("mIndex  "+loadType.toString());
        // 非加载更多时从头开始
        if (loadType != C.LoadType.LOADMORE){
            mIndex = 0;
        }
        LoadMoreData(activity);
    }

    private void LoadMoreData(LifecycleOwner activity) {
        GetListApi getListApi = new GetListApi();
        getListApi.setType(0);
        getListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        getListApi.setIndex(mIndex);
        getListApi.setCount(mCount);
        getListApi.setType_value("");
        MyHttpLogic.getDefault(activity).request(getListApi, new HttpOnNextListener<LiveListResult>() {
            @Override
            public void onNext(LiveListResult liveListResult) {
                Logs.d("GifHeaderParser", "mIndex:   " + mIndex);
                // A missing or empty list is shown as a general error rather than as an empty
                // page, and the offset stays unchanged.
                if (liveListResult.getLive_list() == null || liveListResult.getLive_list().size() == 0) {
                    mView.showError(loadType);
                } else {
                    mIndex = mIndex + (liveListResult.getLive_list().size());
                    // The flag is true when this page held fewer than 60 rows, for example 25 rows
                    // after a full page of 60.
                    mView.setMoreList(liveListResult.getLive_list(), loadType, liveListResult.getLive_list().size() < mCount);
                }
            }
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // Request failures go to showHotError, while the empty replies above go to
                // showError.
                mView.showHotError(loadType);
            }
        });
    }

    @Override
    public void loadTitleList(LifecycleOwner activity) {//加载分类
        // A new listener object is made on each call, so each category request has its own
        // callback target.
        LoadTitlePresenter life = new LoadTitlePresenter();
        life.LoadTitleData(activity);
    }
    public class LoadTitlePresenter implements HttpOnNextListener<LiveListCateResult> {
        public void LoadTitleData(LifecycleOwner activity) {
            GetRecommendLive getListApi = new GetRecommendLive();
            getListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
            MyHttpLogic.getDefault(activity).request(getListApi, LoadTitlePresenter.this);
        }
        @Override
        public void onNext(LiveListCateResult liveListResult) {
            Logs.d("loadTitle", liveListResult.toString());
            // Passes the load type of the last page request, since the category request has none
            // of its own.
            mView.setTitleList(liveListResult,loadType);
        }
        @Override
        public void onError(ApiException e) {
            Logs.d("loadTitle", "GetRecommendLive 错误  "+e);
            mView.showError(loadType);
        }
    }

    @Override
    public void onNext(LiveListResult liveListResult) {
        LogUtils.d("GifHeaderParser", "mIndex:   " + mIndex);
        if (liveListResult.getLive_list() == null || liveListResult.getLive_list().size() == 0) {
            mView.showError(loadType);
        } else {
            mIndex = mIndex + (liveListResult.getLive_list().size());
            mView.setMoreList(liveListResult.getLive_list(), loadType, liveListResult.getLive_list().size() < mCount);
        }
    }

    @Override
    public void onError(ApiException e) {
        Log.d("GifHeaderParser", "GetListApi 错误: " + e);
        mView.showError(loadType);
    }
}
