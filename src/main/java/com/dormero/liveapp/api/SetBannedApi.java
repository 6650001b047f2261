/*
 * Sends a ban request for one user account in a live room via HttpPostService.setBanned, carrying
 * a boolean forbid flag.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class SetBannedApi extends BaseMidApi {
    private String access_token;
    private String live_stream_id;
    private String user_account;
    private boolean forbid;
    private int live_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setForbid(boolean forbid) {
        this.forbid = forbid;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // live_id is passed second, ahead of live_stream_id, which differs from the field order;
        // forbid defaults to false when its setter is never called.
        return serviceCreator.create(HttpPostService.class).setBanned(access_token,live_id,live_stream_id,user_account,forbid);
    }
}
