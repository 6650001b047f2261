/*
 * Request built in one step: the constructor takes the token, type and activity id, there are no
 * setters, and getObservable forwards the three values to getGoddess.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class GoddessApi extends BaseMidApi {
    private String access_token;
    private int type;
    //    活动id
    private int activity_id;

    public GoddessApi(String access_token, int type, int activity_id) {
        this.access_token = access_token;
        this.type = type;
        this.activity_id = activity_id;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).getGoddess(access_token,type,activity_id);
    }
}
