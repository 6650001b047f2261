/*
 * Fetches goddess tab data; the token is fixed at construction, with no setter, and is the only
 * argument to getGoddessTab.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class GoddessTabApi extends BaseMidApi {
    private String access_token;


    public GoddessTabApi(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).getGoddessTab(access_token);
    }
}
