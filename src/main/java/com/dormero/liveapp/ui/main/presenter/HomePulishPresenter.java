/*
 * Pages the anchor list with the same scheme as the home live list. Refresh increments mGeneration
 * and resets the offset, while load-more keeps the offset. innerLoadLives sends the stored access
 * token with index and count as strings. Its per-request listener drops any response whose
 * captured generation is stale, restores that request's load-more flag, and passes the result to
 * this presenter's own onNext or onError.
 */
package com.dormero.liveapp.ui.main.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.AnchorListApi;
import com.dormero.liveapp.bean.AnchorListResult;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.utils.LogUtils;

/**
 * 主播列表的presenter 处理从服务器中获取主播列表
 */
public class HomePulishPresenter extends HomePulishContract.Presenter implements HttpOnNextListener<AnchorListResult> {


    /**
     * Offset of the next page, advanced by the number of anchors received.
     */
    private int mIndex = 0;
    private int mCount = 20;
    private boolean isLoadMore = false;
    private int mGeneration = 0;

    @Override
    public void refreshHomeLives(LifecycleOwner lifecycleOwner) {
        mGeneration++;
        mIndex = 0;
        isLoadMore = false;
        innerLoadLives(lifecycleOwner, android.R.attr.type);
    }

    @Override
    public void loadMoreHomeLives(LifecycleOwner lifecycleOwner) {
        isLoadMore = true;
        innerLoadLives(lifecycleOwner, android.R.attr.type);
    }

    private void innerLoadLives(LifecycleOwner lifecycleOwner, int type) {
        AnchorListApi getListApi = new AnchorListApi();
        getListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        getListApi.setIndex("" + mIndex);
        getListApi.setCount("" + mCount);
        // Captured per request. A refresh made before this response arrives makes it stale, so it
        // is discarded instead of mixing old pages into the new list.
        final int generation = mGeneration;
        final boolean loadMore = isLoadMore;
        MyHttpLogic.getDefault(lifecycleOwner).request(getListApi, new HttpOnNextListener<AnchorListResult>() {
            @Override
            public void onNext(AnchorListResult liveListResult) {
                if (generation != mGeneration) {
                    return;
                }
                isLoadMore = loadMore;
                HomePulishPresenter.this.onNext(liveListResult);
            }

            @Override
            public void onError(ApiException e) {
                if (generation != mGeneration) {
                    return;
                }
                HomePulishPresenter.this.onError(e);
            }
        });
    }


    @Override
    public void onNext(AnchorListResult liveListResult) {
        if (liveListResult.getList() == null) {
            LogUtils.e("HomeFragmentPresenter", "liveListResult.getLive_list() is null!!");
            mView.loadDataError();
            return;
        }
        mIndex += liveListResult.getList().size();
        if (isLoadMore) {
            // noMoreData is true when fewer than mCount items came back, for example 7 of 20.
            mView.setLoadMoreData(liveListResult.getList(), liveListResult.getList().size() >= mCount ? false : true);
        } else {
            mView.setListData(liveListResult.getList(), liveListResult.getList().size() >= mCount ? false : true);
        }

    }

    @Override
    public void onError(ApiException e) {

        mView.loadDataError();
        Log.d("GifHeaderParser", "onError: 错误  " + e);
    }

}
