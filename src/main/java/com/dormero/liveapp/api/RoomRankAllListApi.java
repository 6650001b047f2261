/*
 * Ranking list request for an account: token, account, index, count and an int type are passed in
 * that order to HttpPostService.getRoomRankAllList.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class RoomRankAllListApi extends BaseMidApi {
    private String access_token;
    private String account;
    /**
     * index, count and type are ints, each 0 until set, so a missed setter call sends 0 instead of
     * failing.
     */
    private int index;
    private int count;
    private int type;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getRoomRankAllList(access_token, account, index, count, type);
    }
}
