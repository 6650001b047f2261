/*
 * Builds the log-out request from an access token and a language code, which getObservable hands
 * to HttpPostService.loginout.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

/**
 * 退出登录
 */

public class LoginOutApi extends BaseMidApi{

    private String access_token;
    private String lang_code;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Both fields are passed in declaration order; a lang_code that was never set goes as null
        // and is not filled in here.
        return serviceCreator.create(HttpPostService.class).loginout(access_token,lang_code);
    }
}
