/*
 * Carries only an access token and turns it into an HttpPostService.liveRoomAdv call;
 * getObservable sends null if setAccess_token was never called.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class LiveRoomAdvApi extends BaseMidApi {
    private String access_token;
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        return serviceCreator.create(HttpPostService.class).liveRoomAdv(access_token);
    }
}
