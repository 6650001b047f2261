/*
 * Holds the parameters for HttpPostService.bindAccouny. getObservable sends access_token, bing_num
 * and type, all Strings, in that order; a field whose setter was not called goes as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class BindAccountApi extends BaseMidApi {
    private String access_token;
    private String bing_num;
    private String type;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setBing_num(String bing_num) {
        this.bing_num = bing_num;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).bindAccouny(access_token, bing_num, type);
    }
}
