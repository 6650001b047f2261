/*
 * Pages through recommended posts for a post id, mCount per request. A refresh restarts from
 * offset 0, and a load-more continues from the running offset. Both paths share innerLoadList. The
 * isLoadMore flag, read when a response arrives, decides whether the page goes to refreshList or
 * loadMoreList. A load-more is dropped while a refresh is pending.
 */
package com.dormero.liveapp.ui.trends.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.RecommendTrendApi;
import com.dormero.liveapp.bean.RecommendTrendResult;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class RecommendTrendPresenter extends RecommendTrendContract.Presenter {
    /**
     * Offset of the next page; each successful response advances it by the number of items
     * received, and a refresh resets it to 0.
     */
    private int mIndex = 0;
    private int mCount = 20;
    /**
     * Shared routing flag, set by whichever call ran last, not stored per request.
     */
    private boolean isLoadMore = false;
    /**
     * True while a refresh is waiting for its response; a load-more sent then would ask for the
     * same offset and take the refresh's routing.
     */
    private boolean isRefreshing = false;

    private void innerLoadList(LifecycleOwner owner,int postId) {
        RecommendTrendApi api = new RecommendTrendApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setIndex(mIndex);
        api.setCount(mCount);
        api.setPost_id(postId);
        MyHttpLogic.getDefault(owner).request(api, new HttpOnNextListener<RecommendTrendResult>() {
            @Override
            public void onNext(RecommendTrendResult recommendTrendResult) {
                isRefreshing = false;
                if (recommendTrendResult != null && recommendTrendResult.getCode() == 0) {
                    mIndex += recommendTrendResult.getList().size();
                    if (isLoadMore){
                        // reachEnd is true when fewer than mCount items came back; for example, 12
                        // items against 20 gives true.
                        mView.loadMoreList(recommendTrendResult.getList(),recommendTrendResult.getList().size() < mCount);
                    }else {
                        mView.refreshList(recommendTrendResult.getList(),recommendTrendResult.getList().size() < mCount);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Clears the pending-refresh flag on failure too, so a failed refresh does not
                // block load-more from then on.
                isRefreshing = false;
                Log.d("TrendError", "onError: ");
            }
        });
    }

    @Override
    public void refreshRecommendList(LifecycleOwner owner, int postId) {
        // Resetting the offset before sending makes the request ask for the first page.
        mIndex=0;
        isLoadMore=false;
        isRefreshing=true;
        innerLoadList(owner,postId);
    }

    @Override
    public void loadMoreRecommendList(LifecycleOwner owner, int postId) {
        if (isRefreshing) {
            return;
        }
        isLoadMore=true;
        innerLoadList(owner,postId);
    }

}
