/*
 * Pages through two server lists for the search screen, user search by query and recommended
 * anchors, which share one offset and one page size. A refresh call resets the offset to 0 and
 * bumps a generation counter, while load-more calls reuse the current offset. Each request
 * captures the generation at send time, and its reply is passed on only if no refresh has happened
 * since; otherwise isStale drops it. An accepted reply advances the offset by the number of rows
 * received and hands the rows to the view.
 */
package com.dormero.liveapp.ui.main.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.C;
import com.dormero.liveapp.api.QueryUserApi;
import com.dormero.liveapp.api.RecommendAnchorApi;
import com.dormero.liveapp.bean.LiveSeekResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LiveSeekPresenter extends LiveSeekContract.Presenter implements HttpOnNextListener<LiveSeekResult> {
    /**
     * Load type of the most recent call. The callbacks reset it to their own request's type before
     * delegating, so the view is told the right kind of load.
     */
    private C.LoadType loadType;
    /**
     * Offset sent as the request index. Search and recommend paging share it, and every refresh
     * resets it to 0; for example, two full pages of 10 leave it at 20.
     */
    private int mIndex = 0;
    private int mCount = 10;
    /**
     * Incremented by each refresh of either source; replies to requests sent before it are
     * dropped.
     */
    private int mGeneration = 0;

    @Override
    public void onNext(LiveSeekResult result) {
        if (result == null) {
            mView.showError(loadType);
            return;
        }
        // Advances by the rows actually returned, so a short last page of 4 after an offset of 10
        // gives 14.
        mIndex = mIndex + result.getList().size();
        mView.setListData(result.getList(),loadType,0);
    }

    @Override
    public void onError(ApiException e) {
        Log.d("GifHeaderParser", "onError:   " + e);
        mView.showError(loadType);
    }

    @Override
    public void loadSeekList(LifecycleOwner activity, String query, C.LoadType loadType) {//搜索事件刷新
        this.loadType = loadType;
        mIndex = 0;
        mGeneration++;
        innerLoadLives(activity,query,loadType);
    }

    @Override
    public void loadMoreSeekList(LifecycleOwner activity, String query, C.LoadType loadType) {//搜索事件加载
        this.loadType = loadType;
        innerLoadLives(activity,query,loadType);
    }

    private void innerLoadLives(LifecycleOwner activity,String query, C.LoadType loadType) {
        QueryUserApi api = new QueryUserApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setCount(mCount);
        api.setIndex(mIndex);
        api.setQuery(query);
        // Captured at send time so the reply can be compared with the counter when it arrives.
        final int generation = mGeneration;
        MyHttpLogic.getDefault(activity).request(api, new HttpOnNextListener<LiveSeekResult>() {
            @Override
            public void onNext(LiveSeekResult result) {
                if (isStale(generation, loadType)) {
                    return;
                }
                // Restores this request's load type, since a later call may have overwritten the
                // shared field in the meantime.
                LiveSeekPresenter.this.loadType = loadType;
                LiveSeekPresenter.this.onNext(result);
            }

            @Override
            public void onError(ApiException e) {
                if (isStale(generation, loadType)) {
                    return;
                }
                LiveSeekPresenter.this.loadType = loadType;
                LiveSeekPresenter.this.onError(e);
            }
        });
    }

    /**
     * True for a reply to a request sent before the latest refresh. Its rows are dropped and the
     * offset is left alone; a pull it started is still ended, with an empty load-more page.
     */
    private boolean isStale(int generation, C.LoadType loadType) {
        if (generation == mGeneration) {
            return false;
        }
        if (loadType != C.LoadType.DEFAULT) {
            mView.setListData(null, C.LoadType.LOADMORE, 0);
        }
        return true;
    }

    @Override
    public void loadRecommendList(LifecycleOwner activity, C.LoadType loadType) {//推荐数据刷新
        this.loadType = loadType;
        mIndex = 0;
        mGeneration++;
        innerLoadRecommend(activity,loadType);
    }

    @Override
    public void loadMoreRecommendList(LifecycleOwner activity, C.LoadType loadType) {//推荐数据加载
        this.loadType = loadType;
        innerLoadRecommend(activity,loadType);
    }

    private void innerLoadRecommend(LifecycleOwner activity, C.LoadType loadType) {
        RecommendAnchorApi api = new RecommendAnchorApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setIndex(mIndex);
        api.setCount(mCount);
        final int generation = mGeneration;
        // A null result or a non-zero code shows an error and leaves the offset as it is. Rows
        // from a code-0 reply are tagged with source 1.
        MyHttpLogic.getDefault(activity).request(api, new HttpSuccessListener<LiveSeekResult>() {
            @Override
            public void onNext(LiveSeekResult result) {
                if (isStale(generation, loadType)) {
                    return;
                }
                if (result != null) {
                    if (result.getCode() == 0) {
                        mIndex = mIndex + result.getList().size();
                        mView.setListData(result.getList(),loadType,1);
                    } else {
                        mView.showError(loadType);
                    }
                } else {
                    mView.showError(loadType);
                }
            }
        });
    }
}
