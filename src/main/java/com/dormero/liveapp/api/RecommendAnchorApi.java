/*
 * Pages through recommendations by passing a token, index and count to
 * HttpPostService.getRecommendAnchor; no account or other filter is sent.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class RecommendAnchorApi extends BaseMidApi {
    private String access_token;
    /**
     * Both ints default to 0 when their setters are not called.
     */
    private int index;
    private int count;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getRecommendAnchor(access_token, index, count);
    }
}
