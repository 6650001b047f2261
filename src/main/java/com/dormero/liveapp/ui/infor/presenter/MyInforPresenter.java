/*
 * Presents a user profile. getInforData fetches profile data with this presenter as listener,
 * caches the diamond balance when the profile is the logged-in user's own, and then passes the
 * data to the view. The follow, blacklist and live-room password requests each use their own
 * anonymous listener, which checks for a non-null response with code 0 before calling back the
 * view. The blacklist flag is the only mutable state, and it is shared between pushBlack and its
 * response listener. Every request reads the access token from SpUtil when the request is built.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.api.CheckEnterPrivilegeApi;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.InforApi;
import com.dormero.liveapp.api.PushBlackApi;
import com.dormero.liveapp.bean.CheckEnterPrivilegeResult;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.PushBlackResult;
import com.dormero.liveapp.bean.PwdLiveBean;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.PwdLiveUtil;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class MyInforPresenter extends MyInforContract.Presenter implements HttpOnNextListener<InforResult> {

    @Override
    public void getInforData(LifecycleOwner owner, String account) {
        InforApi inforApi = new InforApi();
        inforApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        inforApi.setAccount(account);
        MyHttpLogic.getDefault(owner).request(inforApi, this);
    }

    @Override
    public void onNext(InforResult inforResult) {
        // A null result or a non-zero code ends here without touching the cache or the view.
        if (inforResult == null) return;
        if (inforResult.getCode() != 0) return;
        // Saving runs before the view callback, so MY_DIAMONDS is already updated when
        // setInforData is called.
        saveInfo(inforResult);
        mView.setInforData(inforResult);
    }

    @Override
    public void onError(ApiException e) {

    }


    /**
     * 保存用户信息
     *
     * @param inforResult
     */
    private void saveInfo(InforResult inforResult) {
        // Only the logged-in account's own profile updates MY_DIAMONDS, so viewing another user
        // leaves the cached balance as it was. getAccount() must be non-null, or equals throws a
        // NullPointerException.
        if (inforResult.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
            Logs.d("SpUtil", "long type, set diamond: " + inforResult.getMy_diamonds());
            SpUtil.setLongValue("MY_DIAMONDS", inforResult.getMy_diamonds());
        }
    }

    /**
     * 关注/取消关注
     *
     * @param owner
     * @param follow_type
     * @param to_account
     */
    @Override
    public void setFollowState(LifecycleOwner owner, int follow_type, String to_account, String nickname) {
        FollowApi followApi = new FollowApi();
        followApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        followApi.setFollow_type(follow_type);
        followApi.setTo_account(to_account);

        MyHttpLogic.getDefault(owner).request(followApi, new HttpSuccessListener<FollowStateResult>() {
            @Override
            public void onNext(FollowStateResult followStateResult) {
                if (followStateResult == null) {
                    return;
                }
                if (followStateResult.getCode() != 0) {
                    return;
                }

                // Any non-zero follow_state counts as a follow and is logged with both sides
                // formatted as account(nickname). A zero state skips the logging but still reaches
                // the view.
                if (followStateResult.getFollow_state() != 0) {
                    //follow
                    FacebookUtil.logFollowEvent(SpUtil.getStringValue("ACCOUNT", "") + "(" + SpUtil.getStringValue("LOGIN_NICK_NAME", "") + ")", to_account + "(" + nickname + ")", App.getAppContext());
                }

                mView.setFollowSuccess(followStateResult.getFollow_state());
            }
        });
    }

    /**
     * Holds the flag passed to the last pushBlack call. The response listener inverts it and
     * reports the inverted value.
     */
    private boolean is_black;

    /**
     * 拉黑/取消拉黑
     *
     * @param owner
     * @param to_account
     * @param oprt_type
     */
    @Override
    public void pushBlack(LifecycleOwner owner, String to_account, String oprt_type, boolean isBlack) {
        this.is_black = isBlack;
        PushBlackApi pushBlackApi = new PushBlackApi();
        pushBlackApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        pushBlackApi.setAccount(to_account);
        pushBlackApi.setType(oprt_type);
        MyHttpLogic.getDefault(owner).request(pushBlackApi, new HttpSuccessListener<PushBlackResult>() {
            @Override
            public void onNext(PushBlackResult pushBlackResult) {
                if (pushBlackResult == null) return;
                if (pushBlackResult.getCode() != 0) return;
                // Example: pushBlack(..., true) sets is_black to true, and a successful response
                // flips it to false before PushSuccess(false) is called.
                is_black = !is_black;
                mView.PushSuccess(is_black);
            }
        });
    }

    /**
     * 用密码检查进入直播间的权限
     *
     * @param owner
     */
    @Override
    public void checkEnterPrivilege(LifecycleOwner owner, final int live_id, final String live_pwd) {
        CheckEnterPrivilegeApi api = new CheckEnterPrivilegeApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_id(live_id);
        api.setLive_pwd(live_pwd);

        // Uses the two-argument getDefault with false, unlike the other requests in this class.
        MyHttpLogic.getDefault(owner, false).request(api, new HttpSuccessListener<CheckEnterPrivilegeResult>() {
            @Override
            public void onNext(CheckEnterPrivilegeResult pwdBean) {
                if (pwdBean == null) return;
                // On code 0 the view is told first. Then a PwdLiveBean with the current account,
                // the live id and the current time is recorded through PwdLiveUtil.
                if (pwdBean.getCode() == 0) {       //成功！
                    mView.onVipPasswordSuccess();
                    PwdLiveBean pwdLiveBean = new PwdLiveBean(SpUtil.getStringValue("ACCOUNT", ""), live_id, System.currentTimeMillis());
                    PwdLiveUtil.addPwdLive(pwdLiveBean);
                } else {
                    // A non-zero code shows the server's msg. A transport error below shows the
                    // exception's display message through the same showPwdMsg.
                    mView.showPwdMsg(pwdBean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.showPwdMsg(e.getDisplayMessage());
            }
        });
    }

}
