/*
 * Holds the access_token and live_id parameters for HttpPostService.anchorHeartbeat; getObservable
 * builds the call from them, with an unset live_id sent as 0.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class AnchorHeartbeatApi extends BaseMidApi {
    private String access_token;
    private int live_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).anchorHeartbeat(access_token, live_id);
    }
}
