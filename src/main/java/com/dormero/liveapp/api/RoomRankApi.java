/*
 * Ranking request keyed by the int live_id rather than by an account; token, live_id, index and
 * count go in that order to HttpPostService.getRoomRankList.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class RoomRankApi extends BaseMidApi {
    private String access_token;
    /**
     * live_id, index and count default to 0 when their setters are not called.
     */
    private int live_id;
    private int index;
    private int count;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getRoomRankList(access_token, live_id, index, count);
    }
}
