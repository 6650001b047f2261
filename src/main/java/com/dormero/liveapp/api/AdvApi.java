/*
 * Holds the type and access_token parameters for HttpPostService.getAdv; getObservable passes them
 * in that order, with unset fields sent as 0 or null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class AdvApi extends BaseMidApi {
    private int type;
    private String access_token;

    public void setType(int type) {
        this.type = type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getAdv(type, access_token);
    }
}
