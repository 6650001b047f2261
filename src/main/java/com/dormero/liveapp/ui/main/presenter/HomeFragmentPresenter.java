/*
 * Loads the home live list page by page and answers the other home-screen requests, each through
 * MyHttpLogic tied to the caller's lifecycle owner. Refresh resets the offset and bumps a sequence
 * number, while load-more reuses the offset. Both go through innerLoadLives, whose per-request
 * listener captures the sequence and the load-more flag, so stale responses are dropped and each
 * surviving one goes to this presenter's own onNext or onError. onNext advances mIndex by the
 * items received and picks the full-list or append callback. The banner, tag, entry-check and
 * ticket calls report to the view through their own listeners and share none of this state.
 */
package com.dormero.liveapp.ui.main.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.AdvApi;
import com.dormero.liveapp.api.BuyTicketsApi;
import com.dormero.liveapp.api.CheckEnterPrivilegeApi;
import com.dormero.liveapp.api.GetListApi;
import com.dormero.liveapp.api.LiveTagApi;
import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.BuyTicketsResult;
import com.dormero.liveapp.bean.CheckEnterPrivilegeResult;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.LiveListResult;
import com.dormero.liveapp.bean.LiveTagResult;
import com.dormero.liveapp.bean.PwdLiveBean;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.PwdLiveUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.utils.LogUtils;

/**
 * Home Fragment 的presenter 处理从服务器中获取直播列表
 */
public class HomeFragmentPresenter extends HomeFragmentContract.Presenter implements HttpOnNextListener<LiveListResult> {


    /**
     * Offset of the next page. It counts items actually received, so a short page moves it by less
     * than mCount.
     */
    private int mIndex = 0;
    /**
     * Page size requested. A page with fewer items than this is reported to the view as the last
     * one.
     */
    private int mCount = 30;
    /**
     * Set before each request and read in onNext. Each response is routed by the flag of its own
     * request; responses to requests sent before the latest refresh are dropped.
     */
    private boolean isLoadMore=false;
    /**
     * Incremented by refresh; responses carrying an older value are ignored.
     */
    private int mRequestSeq = 0;

    @Override
    public void refreshHomeLives(LifecycleOwner lifecycleOwner, int type, String typeValue) {
        LogUtils.d("refreshHomeLives==");
        mIndex = 0;
        isLoadMore=false;
        mRequestSeq++;
        innerLoadLives(lifecycleOwner, type, typeValue);
    }

    private void innerLoadLives(LifecycleOwner lifecycleOwner, int type, String typeValue) {
        GetListApi getListApi = new GetListApi();
        getListApi.setType(type);
        getListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        getListApi.setIndex(mIndex);
        getListApi.setCount(mCount);
        // Only list types 10 and 5 send the caller's typeValue; every other type sends an empty
        // string.
        if (type == 10 || type == 5) {
            getListApi.setType_value(typeValue);
        } else {
            getListApi.setType_value("");
        }
        // Captured at send time. If refresh runs before the response arrives, mRequestSeq has
        // moved on and the response is dropped. For example, a load-more sent at seq 3 is ignored
        // once a refresh makes it 4.
        final int seq = mRequestSeq;
        final boolean loadMore = isLoadMore;
        MyHttpLogic.getDefault(lifecycleOwner).request(getListApi, new HttpOnNextListener<LiveListResult>() {

            @Override
            public void onNext(LiveListResult result) {
                if (seq != mRequestSeq) {
                    return;
                }
                // Restores this request's flag, because a later call may have changed the field
                // while this response was in flight, and onNext reads the field.
                isLoadMore = loadMore;
                HomeFragmentPresenter.this.onNext(result);
            }

            @Override
            public void onError(ApiException e) {
                if (seq != mRequestSeq) {
                    return;
                }
                HomeFragmentPresenter.this.onError(e);
            }

        });
    }


    @Override
    public void loadMoreHomeLives(LifecycleOwner lifecycleOwner, int type, String typeValue) {
        LogUtils.d("loadMoreHomeLives==");
        // mIndex is kept, so the request continues after the items already received. The sequence
        // is not bumped, so an earlier refresh that is still in flight is delivered too.
        isLoadMore=true;
        innerLoadLives(lifecycleOwner, type, typeValue);
    }

    @Override
    public void loadTitleImgList(LifecycleOwner lifecycleOwner, int type) {
        AdvApi advApi = new AdvApi();
        advApi.setType(type);
        MyHttpLogic.getDefault(lifecycleOwner).request(advApi, new HttpOnNextListener<AdvResult>() {

            @Override
            public void onNext(AdvResult result) {
                // The result goes to the view unchecked; errors are only logged.
                mView.setTitleImgList(result);
            }

            @Override
            public void onError(ApiException e) {
                Logs.d("loadAdv", " loadTitleImgList  错误  " + e);
            }

        });
    }


    @Override
    public void checkEnterPrivilege(LifecycleOwner lifecycleOwner, int live_id, final int position, final int live_type, String pwd) {
        CheckEnterPrivilegeApi checkEnterPrivilegeApi = new CheckEnterPrivilegeApi();
        String access_token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        checkEnterPrivilegeApi.setAccess_token(access_token);
        checkEnterPrivilegeApi.setLive_id(live_id);
        // The password is attached only for live_type 11.
        if (live_type == 11) {
            checkEnterPrivilegeApi.setLive_pwd(pwd);
        }
        MyHttpLogic.getDefault(lifecycleOwner, false).request(checkEnterPrivilegeApi, new HttpSuccessListener<CheckEnterPrivilegeResult>() {

            @Override
            public void onNext(CheckEnterPrivilegeResult result) {
                if (result == null) {
                    return;
                }
                // For type 11, any non-zero code counts as a failure and shows the server message.
                // On code 0 the account, live id and current time are also recorded through
                // PwdLiveUtil.
                if (live_type == 11) {
                    if (result.getCode() == 0) {
                        mView.buyTicketSuccess(position);
                        PwdLiveUtil.addPwdLive(new PwdLiveBean(SpUtil.getStringValue("ACCOUNT", ""), live_id,
                                System.currentTimeMillis()));
                    } else {
                        mView.showPwdMsg(result.getMsg());
                    }
                } else {
                    // Other types map codes 0, 2007 and 2005 to three different view callbacks;
                    // any other code produces no callback.
                    if (result.getCode() == 0) {
                        mView.checkSuccess(result.getMsg(), position, result.getRemain_time());
                    }
                    if (result.getCode() == 2007) {
                        mView.checkFail(result.getMsg(), live_id, position);
                    }
                    if (result.getCode() == 2005) {
                        mView.checkLiveEnd(result.getMsg());
                    }
                }
            }

        });

    }

    @Override
    public void buyTicket(LifecycleOwner lifecycleOwner, int live_id, final int position) {
        BuyTicketsApi buyTicketsApi = new BuyTicketsApi();
        String access_token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        buyTicketsApi.setAccess_token(access_token);
        buyTicketsApi.setLive_id(live_id);
        MyHttpLogic.getDefault(lifecycleOwner).request(buyTicketsApi, new HttpSuccessListener<BuyTicketsResult>() {

            @Override
            public void onNext(BuyTicketsResult result) {
                if (result == null) {
                    return;
                }
                // On code 0 the balance from the response is stored under MY_DIAMONDS before the
                // view is told. Code 2003 reports failure, and other codes do nothing.
                if (result.getCode() == 0) {
                    SpUtil.setIntValue("MY_DIAMONDS", result.getMy_diamonds());
                    mView.buyTicketSuccess(position);
                }
                if (result.getCode() == 2003) {
                    mView.buyTicketFail();
                }

            }

        });
    }

    @Override
    public void loadTagTextList(LifecycleOwner lifecycleOwner) {
        LiveTagApi liveTagApi = new LiveTagApi();
        String access_token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        liveTagApi.setAccess_token(access_token);
        MyHttpLogic.getDefault(lifecycleOwner).request(liveTagApi, new HttpSuccessListener<LiveTagResult>() {

            @Override
            public void onNext(LiveTagResult result) {
                mView.setTagTextList(result.getList());
            }

        });
    }

    @Override
    public void onNext(LiveListResult liveListResult) {
        // A missing list counts as a load error and leaves mIndex unchanged.
        if (liveListResult.getLive_list() == null) {
            LogUtils.e("HomeFragmentPresenter","liveListResult.getLive_list() is null!!");
            mView.loadDataError();
            return;
        }
        // Example: with mIndex 30 and a page of 12 items, mIndex becomes 42 and noMoreData is
        // true, because 12 < 30.
        mIndex += liveListResult.getLive_list().size();
        if(isLoadMore){
            mView.setLoadMoreData(liveListResult.getLive_list(), liveListResult.getLive_list().size() < mCount);
        }else{
            mView.setListData(liveListResult.getLive_list(), liveListResult.getLive_list().size() < mCount);
        }
        if (!Util.isNullOrEmpty(liveListResult.getVvip_msg())) {
            mView.showMsg(liveListResult.getVvip_msg());
        }
        // showFloatWindow runs on every non-null list response. It gets either the server's item
        // flagged to show or a new empty item flagged to hide.
        if (liveListResult.getLiveLogInfoArray() != null) {
            LiveItemBean liveItemBean = liveListResult.getLiveLogInfoArray();
            liveItemBean.setShowFloat(true);
            mView.showFloatWindow(liveItemBean);
        } else {
            LiveItemBean liveItemBean = new LiveItemBean();
            liveItemBean.setShowFloat(false);
            mView.showFloatWindow(liveItemBean);
        }
        // mostData is called when at least one of the two accounts is present, so either argument
        // may be null.
        if (liveListResult.getMost_watched_account() != null || liveListResult.getMost_income_account() != null) {
            mView.mostData(liveListResult.getMost_watched_account(), liveListResult.getMost_income_account());
        }
    }

    @Override
    public void onError(ApiException e) {

        mView.loadDataError();
        Log.d("GifHeaderParser", "onError: 错误  " + e);
    }

}
