/*
 * Holds the parameters for HttpPostService.getLiveList. getObservable passes type, access_token,
 * type_value, index and count in that order, with type first and not the token; unset ints go as
 * 0, unset Strings as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class GetListApi extends BaseMidApi {
    private int type;
    private String access_token;
    private String type_value;
    private int index;
    private int count;

    public void setType(int type) {
        this.type = type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setType_value(String type_value) {
        this.type_value = type_value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getLiveList(type, access_token, type_value, index, count);
    }
}
