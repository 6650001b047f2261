/*
 * Loads a user's home page content and sends trend likes. Both list requests ask for entries from
 * index 0 with a count of 1000. Each routes null results, non-zero codes and transport errors to
 * the same showError callback. The like request reports success only, echoing back the post id and
 * like flag the caller passed.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.LiveRecordingApi;
import com.dormero.liveapp.api.TrendsLikeApi;
import com.dormero.liveapp.api.TrendsListApi;
import com.dormero.liveapp.bean.LiveRecordResult;
import com.dormero.liveapp.bean.TrendsLikeResult;
import com.dormero.liveapp.bean.TrendsListResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class UserHomePagePresenter extends UserHomePageContract.Presenter {
    @Override
    public void getLiveList(LifecycleOwner owner, String account) {
        LiveRecordingApi liveRecordingApi = new LiveRecordingApi();
        liveRecordingApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        liveRecordingApi.setAccount(account);
        // Index and count are strings for this API but ints for TrendsListApi below; both requests
        // fetch the first 1000 entries in a single page.
        liveRecordingApi.setIndex("0");
        liveRecordingApi.setCount("1000");

        MyHttpLogic.getDefault(owner).request(liveRecordingApi, new HttpOnNextListener<LiveRecordResult>() {
            @Override
            public void onNext(LiveRecordResult liveRecordResult) {
                // Null and non-zero-code results take the same path as onError, each calling
                // showError with no detail.
                if (liveRecordResult == null || liveRecordResult.getCode() != 0) {
                    mView.showError();
                    return;
                }
                mView.setLiveRecordList(liveRecordResult);
            }

            @Override
            public void onError(ApiException e) {
                mView.showError();
            }
        });
    }

    @Override
    public void getTrendsList(LifecycleOwner owner, String account) {
        TrendsListApi api = new TrendsListApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setAccount(account);
        api.setIndex(0);
        api.setCount(1000);

        MyHttpLogic.getDefault(owner).request(api, new HttpOnNextListener<TrendsListResult>() {
            @Override
            public void onNext(TrendsListResult trendsListResult) {
                if (trendsListResult == null || trendsListResult.getCode() != 0) {
                    mView.showError();
                    return;
                }
                // Only the list is handed on, not the whole result as with live records above.
                mView.setTrendsList(trendsListResult.getList());
            }

            @Override
            public void onError(ApiException e) {
                mView.showError();
            }
        });
    }


    /**
     *动态点赞
     * @param owner
     * @param post_id
     * @param is_like
     */
    @Override
    public void trendsLike(LifecycleOwner owner, final int post_id,final boolean is_like) {
        TrendsLikeApi api = new TrendsLikeApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(post_id);
        api.setIs_like(is_like);

        // Only onNext is overridden here, so no view method is called from this code when the
        // request fails.
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<TrendsLikeResult>() {
            @Override
            public void onNext(TrendsLikeResult trendsLikeResult) {
                if(trendsLikeResult == null || trendsLikeResult.getCode() != 0){
                    return;
                }

                // The view gets the post_id and is_like the caller sent, not values read from the
                // response.
                mView.likeSuccess(post_id,is_like);
            }
        });
    }


}
