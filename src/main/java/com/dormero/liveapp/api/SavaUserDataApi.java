/*
 * Sends a token, an int type and a data string to HttpPostService.saveUserData.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class SavaUserDataApi extends BaseMidApi {
    private String access_token;
    /**
     * type is passed through unchanged as the second argument and is 0 if not set; data goes last,
     * exactly as given.
     */
    private int type;
    private String data;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).saveUserData(access_token, type, data);
    }
}
