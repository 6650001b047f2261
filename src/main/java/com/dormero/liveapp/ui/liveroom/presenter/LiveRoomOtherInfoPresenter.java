/*
 * Carries out the profile actions on another user in a live room, building one request per call
 * and sending it through MyHttpLogic scoped to the caller's lifecycle owner. Every request except
 * the block request carries the access token read from SpUtil. Replies reach mView through the
 * View callbacks: profile data, the new follow state, and plain success signals for manager,
 * forbid and report. The block request only logs its outcome and never calls the view.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.api.BlackApi;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.LiveRoomUserInfoApi;
import com.dormero.liveapp.api.ReportApi;
import com.dormero.liveapp.api.SetBannedApi;
import com.dormero.liveapp.api.SetManagerApi;
import com.dormero.liveapp.bean.BlackResult;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.LiveRoomUserInfoResult;
import com.dormero.liveapp.bean.ReportResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LiveRoomOtherInfoPresenter extends LiveRoomOtherInfoContract.Presenter {
    /**
     * Log tag, used only by the block request's logging.
     */
    private static final String TAG = "LiveRoomOtherInfoPresen";

    @Override
    public void getLiveRoomInfoData(LifecycleOwner lifecycleOwner, int liveId, String user_account) {
        LiveRoomUserInfoApi userInfoApi = new LiveRoomUserInfoApi();
        userInfoApi.setLive_id(liveId);
        userInfoApi.setAccount(user_account);
        userInfoApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        MyHttpLogic.getDefault(lifecycleOwner).request(userInfoApi,
                new HttpSuccessListener<LiveRoomUserInfoResult>() {
                    @Override
                    public void onNext(LiveRoomUserInfoResult resultBean) {
                        // A null result is dropped, so the view keeps whatever it showed before.
                        if (resultBean != null) {
                            mView.setUserInfoData(resultBean);
                        }
                    }
                });
    }

    @Override
    public void setFollowState(LifecycleOwner lifecycleOwner, int followType, String to_account, String liveStreamId, int live_id, String toName) {
        FollowApi followApi = new FollowApi();
        followApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        followApi.setFollow_type(followType);
        followApi.setLive_stream_id(liveStreamId);
        followApi.setLive_id(live_id);
        followApi.setTo_account(to_account);
        MyHttpLogic.getDefault(lifecycleOwner).request(followApi,
                new HttpSuccessListener<FollowStateResult>() {
                    @Override
                    public void onNext(FollowStateResult resultBean) {
                        if (resultBean != null) {
                            // A nonzero follow state logs a follow analytics event whose labels
                            // are built as account + "(" + name + ")"; for example, account "a1"
                            // with name "n1" gives "a1(n1)". The current user's label comes from
                            // the stored ACCOUNT and LOGIN_NICK_NAME values.
                            if (resultBean.getFollow_state() != 0) {
                                FacebookUtil.logFollowEvent(
                                        SpUtil.getStringValue("ACCOUNT", "") + "(" + SpUtil.getStringValue("LOGIN_NICK_NAME", "") + ")",
                                        to_account + "(" + toName + ")", App.getAppContext());
                            }
                            // The view gets the state even when it is 0, the case in which no
                            // event was logged.
                            mView.setFollowSuccess(resultBean.getFollow_state());
                        }
                    }
                });
    }

    @Override
    public void setManager(LifecycleOwner lifecycleOwner, int roomId, String stream_id, String to_account, boolean authorization) {
        SetManagerApi setManagerApi = new SetManagerApi();
        setManagerApi.setLive_id(roomId);
        setManagerApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        setManagerApi.setLive_stream_id(stream_id);
        setManagerApi.setAuthorization(authorization);
        setManagerApi.setManager_account(to_account);
        MyHttpLogic.getDefault(lifecycleOwner).request(setManagerApi,
                new HttpSuccessListener<EmptyResult>() {
                    @Override
                    public void onNext(EmptyResult resultBean) {
                        // The EmptyResult body is ignored; reaching onNext is itself the success
                        // signal.
                        mView.setManagerSuccess();
                    }
                });
    }

    @Override
    public void setBanned(LifecycleOwner lifecycleOwner, int roomId, String stream_id, String to_account, boolean baned) {
        SetBannedApi setBannedApi = new SetBannedApi();
        setBannedApi.setLive_id(roomId);
        setBannedApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        setBannedApi.setLive_stream_id(stream_id);
        setBannedApi.setForbid(baned);
        setBannedApi.setUser_account(to_account);
        MyHttpLogic.getDefault(lifecycleOwner).request(setBannedApi,
                new HttpSuccessListener<EmptyResult>() {
                    @Override
                    public void onNext(EmptyResult resultBean) {
                        // As with setManager, arriving here is what the view treats as success.
                        mView.setBannedSuccess();
                    }
                });
    }

    @Override
    public void reportAccount(LifecycleOwner lifecycleOwner, String account) {
        ReportApi reportApi = new ReportApi();
        reportApi.setAceess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        reportApi.setAccount(account);
        MyHttpLogic.getDefault(lifecycleOwner).request(reportApi, new HttpSuccessListener<ReportResult>() {
            @Override
            public void onNext(ReportResult reportResult) {
                // The view hears of a report only when a result exists and its code is 0; any
                // other code ends silently.
                if (reportResult == null)
                    return;
                if (reportResult.getCode() != 0) {
                    return;
                }
                mView.reportSuccess();
            }
        });
    }

    @Override
    public void black(LifecycleOwner lifecycleOwner, String id, int type, String streamId, String account) {
        BlackApi blackApi = new BlackApi();
        blackApi.setLive_id(id);
        blackApi.setStream_id(streamId);
        blackApi.setAccount(account);
        blackApi.setType(type);
        // This listener overrides onError as well, so failures of the block request are printed
        // and logged here rather than shown to the user.
        MyHttpLogic.getDefault(lifecycleOwner).request(blackApi, new HttpOnNextListener<BlackResult>() {
            @Override
            public void onNext(BlackResult o) {
                // A code of 0 adds a bare log line, and the next line logs the message and code
                // for every result.
                if (o.getCode() == 0) {
                    Log.d(TAG, "black: ");
                }
                Log.d(TAG, "black: " + o.getMsg() + "  " + o.getCode());
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                Log.d(TAG, "onError: ");
            }
        });
    }
}
