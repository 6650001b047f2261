/*
 * Implements the goddess contract by building API requests with the stored access token and
 * handing them to MyHttpLogic, bound to the caller's lifecycle owner. getData passes each result
 * that reaches onNext straight to the view. setFollowState never calls the view. It only reports a
 * follow event through FacebookUtil when the server answers with code 0 and a non-zero follow
 * state.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.GoddessApi;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.GoddessResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.SpUtil;

public class GoddessPresenter extends GoddessContract.Presenter {

    @Override
    public void getData(LifecycleOwner lifecycleOwner, int index, int count) {
        String access_token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        GoddessApi goddessApi = new GoddessApi(access_token, index, count);
        MyHttpLogic.getDefault(lifecycleOwner).request(goddessApi, new HttpSuccessListener<GoddessResult>() {
            @Override
            public void onNext(GoddessResult result) {
                mView.setData(result);
            }
        });


    }

    @Override
    public void setFollowState(LifecycleOwner lifecycleOwner, int followType,String to_account ,  String nickname) {
        FollowApi followApi = new FollowApi();
        String access_token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        followApi.setAccess_token(access_token);
        followApi.setFollow_type(followType);
        followApi.setTo_account(to_account);

        MyHttpLogic.getDefault(lifecycleOwner).request(followApi, new HttpSuccessListener<FollowStateResult>() {

            @Override
            public void onNext(FollowStateResult result) {
                // A null result or a non-zero code ends the callback without any further action.
                if (result == null) {
                    return;
                }
                if (result.getCode() != 0) {
                    return;
                }
                // The event labels both sides as account(nickname). The current user comes from
                // the stored ACCOUNT and LOGIN_NICK_NAME values and the target from the arguments,
                // so nickname is used only here.
                if (result.getFollow_state() != 0) {
                    //follow  facebook
                    FacebookUtil.logFollowEvent(
                            SpUtil.getStringValue("ACCOUNT", "") + "(" + SpUtil.getStringValue("LOGIN_NICK_NAME", "") + ")",
                            to_account + "(" + nickname + ")", App.getAppContext());

                }

            }

        });
    }
}
