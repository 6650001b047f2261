/*
 * Holds the parameters for HttpPostService.getManagerList. getObservable passes access_token,
 * live_id and type in that order; an unset live_id or type is sent as 0.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class GetManagerListApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    private int type;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getManagerList(access_token, live_id, type);
    }
}
