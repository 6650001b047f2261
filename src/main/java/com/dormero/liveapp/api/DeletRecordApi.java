/*
 * Holds the parameters for HttpPostService.deleteRecord. live_id is a String here, not an int as
 * in the other room calls; getObservable sends access_token, live_id and status in that order,
 * with an unset status as 0.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class DeletRecordApi extends BaseMidApi {
    private String access_token;
    private String live_id;
    private int status;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).deleteRecord(access_token, live_id, status);
    }
}
