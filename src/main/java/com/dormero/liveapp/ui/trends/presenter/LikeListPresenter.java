/*
 * Pages through the accounts that liked a post, mCount at a time, and lets the view follow or
 * unfollow one of them. getList sends the current offset. Each response passes through a
 * per-request listener that discards stale responses and forwards the rest to this class's own
 * onNext and onError. There the page is handed to the view and the offset advances by the number
 * of items received. A refresh resets the offset to 0 and starts a new generation.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.LikeListApi;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.LikeListResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LikeListPresenter extends LikeListContract.Presenter implements HttpOnNextListener<LikeListResult> {
    /**
     * Offset of the next page; it grows by the size of each accepted page and a refresh resets it
     * to 0.
     */
    private int mIndex = 0;
    private int mCount = 20;
    /**
     * Set by getList and restored from each response's own request before it is handled.
     */
    private boolean isRefresh=false;
    /**
     * Counts refreshes; a response from an earlier refresh cycle is ignored.
     */
    private int mGeneration = 0;

    @Override
    public void onNext(LikeListResult likeListResult) {
        if (likeListResult != null && likeListResult.getCode() == 0) {
            // reachEnd is true when fewer than mCount items came back; for example, 7 items
            // against a count of 20 gives true, while a full page of 20 gives false.
            mView.setList(likeListResult.getList(),likeListResult.getList().size()<mCount,isRefresh);
            mIndex+=likeListResult.getList().size();
        }
    }

    @Override
    public void onError(ApiException e) {
        mView.error();
    }

    @Override
    public void getList(LifecycleOwner owner, int postId, boolean isRefresh) {
        this.isRefresh=isRefresh;
        if (isRefresh){
            mIndex = 0;
            mGeneration++;
        }
        // Captures the generation at send time. If a refresh bumps mGeneration before this
        // response arrives, the checks below drop it along with its offset increment. For example,
        // a load-more sent in generation 1 is ignored once a refresh has made it 2.
        final int generation = mGeneration;
        LikeListApi api = new LikeListApi();
        api.setAccessToken(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPost_id(postId);
        api.setIndex(mIndex);
        api.setCount(mCount);

        MyHttpLogic.getDefault(owner).request(api, new HttpOnNextListener<LikeListResult>() {
            @Override
            public void onNext(LikeListResult likeListResult) {
                if (generation != mGeneration) {
                    return;
                }
                // Restores the flag this request was sent with, because a later getList may have
                // overwritten the shared field before this response arrived.
                LikeListPresenter.this.isRefresh = isRefresh;
                LikeListPresenter.this.onNext(likeListResult);
            }

            @Override
            public void onError(ApiException e) {
                if (generation != mGeneration) {
                    return;
                }
                LikeListPresenter.this.onError(e);
            }
        });
    }

    @Override
    public void setFollowState(LifecycleOwner owner, int followType, String toAccount,
            int position, String nickName) {
        // followType is sent as given. On success the view receives the server's resulting follow
        // state together with the row position.
        FollowApi admireApi =  new FollowApi();
        admireApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        admireApi.setFollow_type(followType);
        admireApi.setTo_account(toAccount);
        MyHttpLogic.getDefault(owner).request(admireApi, new HttpSuccessListener<FollowStateResult>() {
            @Override
            public void onNext(FollowStateResult result) {
                if (result == null){
                    return;
                }
                if (result.getCode() != 0){
                    mView.showMsg(result.getMsg());
                }else{
                    // The server message is shown on success as well as on failure. After a
                    // success with a non-zero follow state, FacebookUtil logs a follow event whose
                    // two sides are "account(nickname)" strings, one built from the stored login
                    // values and one from the arguments.
                    mView.showMsg(result.getMsg());
                    if (result.getFollow_state() != 0){
                        FacebookUtil.logFollowEvent(
                            SpUtil.getStringValue("ACCOUNT", "") + "(" + SpUtil
                                .getStringValue("LOGIN_NICK_NAME", "") + ")",
                            toAccount + "(" + nickName + ")",
                            App.getAppContext());
                    }
                    mView.setFollowSuccess(result.getFollow_state(),position);
                }
            }
        });
    }
}
