/*
 * Pages a follow or fan list and changes follow state for a listed user. Refresh and load-more
 * share innerLoadLives and this presenter's onNext, where mIndex is the next offset and isLoadMore
 * picks between setInforData and setLoadMoreData. Each page adds its size to mIndex. Follow
 * changes use a one-off listener that shows the server message, logs a follow event when the
 * returned state is non-zero, and passes the state and row position back to the view.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.InforListApi;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.InforListResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Describe : 关注人列表的契约类的实现类
 */
public class InforListPresenter extends InforListContract.Presenter implements HttpOnNextListener<InforListResult> {

    /**
     * Offset of the next page; with a count of 20, two full pages move it from 0 to 40.
     */
    private int mIndex =0;
    private int mCount = 20;
    private boolean isLoadMore = false;
    @Override
    public void onNext(InforListResult inforListResult) {
        Logs.d("test","InforListResult is call back: " + inforListResult);
        if (inforListResult == null){
            return;
        }
        // A non-zero code reports onError. A null list after success is ignored and leaves the
        // offset unchanged.
        if (inforListResult.getCode() != 0){
            mView.onError();
            return;
        }
        if (inforListResult.getList() == null){
            return;
        }
        mIndex += inforListResult.getList().size();
        if (isLoadMore){
            mView.setLoadMoreData(inforListResult.getList());
        }else {
            mView.setInforData(inforListResult.getList());
        }
    }

    @Override
    public void onError(ApiException e) {
     mView.onError();
    }

    @Override
    public void refleshInforList(LifecycleOwner lifecycleOwner,String type,String account) {
        mIndex =0;
        isLoadMore = false;
        innerLoadLives(lifecycleOwner,type,account);
    }

    /**
     * type and account are not stored, so loadMore must be given the same values as the refresh
     * for its offset to apply to the same list.
     */
    private void innerLoadLives(LifecycleOwner lifecycleOwner,String type,String account) {
        InforListApi inforListApi = new InforListApi();
        inforListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        inforListApi.setAccount(account);
        inforListApi.setType(type);
        inforListApi.setIndex(mIndex);
        inforListApi.setCount(mCount);
        MyHttpLogic.getDefault(lifecycleOwner).request(inforListApi,this);
    }

    @Override
    public void loadMore(LifecycleOwner lifecycleOwner,String type,String account) {
        isLoadMore = true;
        innerLoadLives(lifecycleOwner,type,account);
    }

    @Override
    public void setFollowState(LifecycleOwner lifecycleOwner, int follow_type, String to_account, int position, String nickName) {
        FollowApi followApi = new FollowApi();
        followApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        // The nickname parameter is not sent; it only labels the logged follow event.
        followApi.setFollow_type(follow_type);
        followApi.setTo_account(to_account);
        MyHttpLogic.getDefault(lifecycleOwner).request(followApi,new HttpSuccessListener<FollowStateResult>() {
            @Override
            public void onNext(FollowStateResult followResult) {
                Logs.d("test","FollowStateResult callback");
                if (followResult == null){
                    return;
                }
                if (followResult.getCode() != 0){
                    mView.showMsg(followResult.getMsg());
                    return;
                }
                // The server message is shown on success as well as on failure.
                mView.showMsg(followResult.getMsg());
                // A non-zero follow state calls FacebookUtil.logFollowEvent with both parties
                // labelled as account(nickname); the user's own pair is read from local storage. A
                // zero state skips logging but still updates the view.
                if (followResult.getFollow_state() != 0){
                    FacebookUtil.logFollowEvent(
                            SpUtil.getStringValue("ACCOUNT","")+"("+SpUtil.getStringValue("LOGIN_NICK_NAME","")+")"
                            ,to_account + "(" + nickName + ")"
                            , App.getAppContext());
                }
                mView.setFollowSuccess(followResult.getFollow_state(),position);
            }

            @Override
            public void onError(ApiException e) {
                mView.showMsg(e.getDisplayMessage());
            }
        });
    }

}
