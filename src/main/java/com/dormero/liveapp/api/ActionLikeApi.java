/*
 * Request for liking a live session: callers set the token and live id, and getObservable passes
 * both to HttpPostService.actionLike.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class ActionLikeApi extends BaseMidApi {
    private String access_token;
    private int live_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    /**
     * Fields are read only when the observable is built, so both setters must run first; an unset
     * live_id goes out as 0.
     */
    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).actionLike(access_token,live_id);
    }

}
