/*
 * Requests the gift list for a live type; the constructor fills both values, and the setters can
 * replace them before getObservable passes them to getGiftList.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class GetGiftListApi extends BaseMidApi {

    private String access_token;
    private String live_type;

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }
    public void setAccess_token(String access_token){
        this.access_token = access_token;
    }

    /**
     * The only constructor, so every instance starts with a token and a live type, either of which
     * the caller may pass as null.
     */
    public GetGiftListApi(String access_token, String live_type) {
        this.access_token = access_token;
        this.live_type = live_type;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).getGiftList(access_token,live_type);
    }
}
