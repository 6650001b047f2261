/*
 * Fetches details of one post by passing a token and post_id to HttpPostService.trendInfo; the
 * getters return what was set.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class TrendInfoApi extends BaseMidApi {
    private String access_token;
    private int post_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // post_id defaults to 0 when never set, and the call is built from whatever values the
        // fields hold at this moment.
        return serviceCreator.create(HttpPostService.class).trendInfo(access_token,post_id);
    }
}
