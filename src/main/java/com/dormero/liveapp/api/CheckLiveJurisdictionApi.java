/*
 * Checks live-streaming privilege by sending only the access token to
 * HttpPostService.checkLivePrivilege; the token can only be written, and it must be set before
 * getObservable runs.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class CheckLiveJurisdictionApi extends BaseMidApi {
    private String access_token;


    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).checkLivePrivilege(access_token);
    }

}
