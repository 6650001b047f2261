/*
 * Passes a token and a target account to HttpPostService.isBlack; getObservable reads both fields
 * when it runs, so they must be set beforehand or null is sent.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class IsBlackApi extends BaseMidApi {
    private String access_token;
    private String account;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).isBlack(access_token, account);
    }
}
