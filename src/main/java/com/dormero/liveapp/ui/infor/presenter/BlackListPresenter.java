/*
 * Loads the blacklist page by page and removes users from it. Refresh and load-more share
 * innerLoadLives and this presenter's onNext. mIndex holds the offset of the next page, and
 * isLoadMore decides whether the view replaces or appends. onNext advances mIndex by the size of
 * each page received, and a successful delete steps it back by one.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.BlackListApi;
import com.dormero.liveapp.api.PushBlackApi;
import com.dormero.liveapp.bean.BlackListResult;
import com.dormero.liveapp.bean.PushBlackResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Describe : 黑名单的契约实现类
 */
public class BlackListPresenter extends BlackListContract.Presenter implements HttpOnNextListener<BlackListResult> {

    /**
     * Offset sent as index: reset to 0 on refresh and grown by each page's size. After a first
     * full page of 50 it is 50, so the next load asks from 50.
     */
    private int mIndex =0;
    /**
     * Page size, sent as count on every list request.
     */
    private int mCount = 50;
    private boolean isLoadMore = false;

    @Override
    public void refleshInforList(LifecycleOwner lifecycleOwner) {
        mIndex =0;
        isLoadMore = false;
        innerLoadLives(lifecycleOwner);
    }

    @Override
    public void loadMore(LifecycleOwner lifecycleOwner) {
        isLoadMore = true;
        innerLoadLives(lifecycleOwner);
    }

    /**
     * Both counters are sent as strings, and the reply comes back to this presenter's onNext.
     */
    private void innerLoadLives( LifecycleOwner lifecycleOwner) {
        BlackListApi blackListApi = new BlackListApi();
        blackListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        blackListApi.setIndex(mIndex+"");
        blackListApi.setCount(mCount+"");
        MyHttpLogic.getDefault(lifecycleOwner).request(blackListApi,this);
    }

    @Override
    public void deleteBlack(LifecycleOwner lifecycleOwner,String account, String type) {
        PushBlackApi pushBlackApi = new PushBlackApi();
        pushBlackApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        pushBlackApi.setAccount(account);
        pushBlackApi.setType(type);
        MyHttpLogic.getDefault(lifecycleOwner).request(pushBlackApi,new HttpSuccessListener<PushBlackResult>() {
            @Override
            public void onNext(PushBlackResult pushBlackResult) {
                if (pushBlackResult == null){
                    return;
                }
                if (pushBlackResult.getCode() != 0){
                    mView.showMsg(pushBlackResult.getMsg());
                    return;
                }else {
                    mView.showMsg(pushBlackResult.getMsg());
                    // One entry fewer now sits before the offset, so the next page starts one
                    // position earlier. After loading 50 and deleting one, load-more asks from 49.
                    mIndex--;
                    mView.deleteSuccess(account);
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.showMsg(e.getDisplayMessage());
            }
        });
    }

    @Override
    public void onNext(BlackListResult blackListResult) {
        if (blackListResult == null){
            return;
        }
        if (blackListResult.getCode() !=0){
            mView.onErro();
            return;
        }
        // A successful reply with no list leaves both the offset and the view untouched. An empty
        // list still reaches the view and adds nothing to the offset.
        if (blackListResult.getList() == null){
            return;
        }
        mIndex += blackListResult.getList().size();
        if (isLoadMore){
            mView.loadMore(blackListResult.getList());
        }else {
            mView.setBlackList(blackListResult.getList());
        }
    }

    @Override
    public void onError(ApiException e) {
        mView.onErro();
    }

}
