/*
 * Packs a token, an integer type and a params string into an HttpPostService.operate call made
 * when getObservable runs.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class OperateApi extends BaseMidApi {
    private String access_token;
    /**
     * Sent as given with no range check, and sent as 0 if setType is never called.
     */
    private int type;
    private String params;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        return serviceCreator.create(HttpPostService.class).operate(access_token,type,params);
    }
}
