/*
 * Holds the paging parameters for HttpPostService.getBlackList. index and count are Strings passed
 * through unchanged; getObservable sends access_token, index and count in that order.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class BlackListApi extends BaseMidApi {
    private String access_token;
    private String index;
    private String count;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getBlackList(access_token, index, count);
    }
}
