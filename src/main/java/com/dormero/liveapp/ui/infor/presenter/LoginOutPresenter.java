/*
 * Sends a logout request carrying the stored access token and the caller's language code, and acts
 * as its own response listener. The view's loginOutSuccess is called only when a non-null response
 * has code 0; other responses and errors produce no view callback.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.LoginOutApi;
import com.dormero.liveapp.bean.LoginOutResult;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LoginOutPresenter extends LoginOutContract.Presenter implements HttpOnNextListener<LoginOutResult> {

    @Override
    public void onNext(LoginOutResult loginOutResult) {
        if (loginOutResult == null) return;
        if (loginOutResult.getCode() != 0) return;
        mView.loginOutSuccess();
    }

    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void loginOut(LifecycleOwner owner, String lang_code) {
        LoginOutApi loginOutApi = new LoginOutApi();
        loginOutApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        loginOutApi.setLang_code(lang_code);
        // Passing this makes the presenter itself the listener, so onNext above receives the
        // parsed LoginOutResult.
        MyHttpLogic.getDefault(owner).request(loginOutApi, this);
    }

}
