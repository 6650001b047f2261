/*
 * Single-token request whose token can be read back through getAccess_token; getObservable passes
 * it to HttpPostService.getPocketInfor on each call.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class PocketInforApi extends BaseMidApi {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getPocketInfor(access_token);
    }
}
