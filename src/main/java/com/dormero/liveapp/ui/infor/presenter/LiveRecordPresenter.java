/*
 * Pages an account's live records and deletes single records. Refresh and load-more share
 * innerLoadLives and this presenter's onNext. mIndex holds the next offset, isLoadMore chooses
 * setLiveRecordList or setMoreList, and each page adds its live_list size to mIndex. Deletions use
 * a one-off listener that returns the deleted live id to the view on success.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.DeletRecordApi;
import com.dormero.liveapp.api.LiveRecordingApi;
import com.dormero.liveapp.bean.DeletRecordResult;
import com.dormero.liveapp.bean.LiveRecordResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Describe : 直播记录的实现类
 */
public class LiveRecordPresenter extends LiveRecordContract.Presenter implements HttpOnNextListener<LiveRecordResult> {

    /**
     * Offset of the next page, sent as a string. It is reset to 0 by refreshLiveList, and
     * deleteRecord leaves it unchanged.
     */
    private int mIndex =0;
    private int mCount = 20;
    private boolean isLoadMore = false;

    @Override
    public void refleshLiveList(LifecycleOwner lifecycleOwner,String account) {
        mIndex =0;
        isLoadMore = false;
        innerLoadLives(lifecycleOwner,account);
    }

    @Override
    public void loadMore(LifecycleOwner lifecycleOwner, String account) {
        isLoadMore = true;
        innerLoadLives(lifecycleOwner,account);
    }

    @Override
    public void deleteRecord(LifecycleOwner lifecycleOwner, String live_id, int status) {
        DeletRecordApi deletRecordApi = new DeletRecordApi();
        deletRecordApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        deletRecordApi.setLive_id(live_id);
        deletRecordApi.setStatus(status);
        MyHttpLogic.getDefault(lifecycleOwner).request(deletRecordApi, new HttpSuccessListener<DeletRecordResult>() {
            @Override
            public void onNext(DeletRecordResult deletRecordResult) {
                if (deletRecordResult == null){
                    return;
                }
                // A non-zero code shows the server message. On success the view gets the live_id
                // captured from the call, since the reply is not read for it.
                if (deletRecordResult.getCode() !=0){
                    mView.showMsg(deletRecordResult.getMsg());
                    return;
                }
                mView.deleteSuccess(live_id);
            }
        });
    }

    @Override
    public void onNext(LiveRecordResult liveRecordResult) {
        if (liveRecordResult == null){
            return;
        }
        // Non-zero list replies are dropped without calling the view, so no error callback fires
        // for them; transport errors still reach onError.
        if (liveRecordResult.getCode() !=0){
            return;
        }
        if (liveRecordResult.getLive_list() == null){
            return;
        }
        // Example: a refresh returns 20 records, mIndex becomes 20, and the next loadMore asks
        // from index 20.
        mIndex += liveRecordResult.getLive_list().size();
        if (isLoadMore){
            mView.setMoreList(liveRecordResult);
        }else {
            mView.setLiveRecordList(liveRecordResult);
        }
    }

    private void innerLoadLives(LifecycleOwner lifecycleOwner, String account) {
        LiveRecordingApi liveRecordingApi = new LiveRecordingApi();
        liveRecordingApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        liveRecordingApi.setAccount(account);
        liveRecordingApi.setIndex(mIndex+"");
        liveRecordingApi.setCount(mCount+"");
        MyHttpLogic.getDefault(lifecycleOwner).request(liveRecordingApi, this);
    }

    @Override
    public void onError(ApiException e) {
        mView.showMsg(e.getDisplayMessage());
    }
}
