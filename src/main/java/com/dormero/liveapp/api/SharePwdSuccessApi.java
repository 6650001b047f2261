/*
 * Reports a completed share for a live room through HttpPostService.shareSuccessPwd, with
 * share_type passed as a free string.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class SharePwdSuccessApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    private String share_type;

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Token, live id and share type are read here in that order. There is no getter for the
        // token, and an unset token goes as null.
        return serviceCreator.create(HttpPostService.class).shareSuccessPwd(access_token,live_id,share_type);
    }
}
