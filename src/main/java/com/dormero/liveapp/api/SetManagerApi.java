/*
 * Sends a manager request for one account in a live room via HttpPostService.setManager, carrying
 * a boolean authorization flag and an integer type.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class SetManagerApi extends BaseMidApi {
    private String access_token;
    private String live_stream_id;
    private String manager_account;
    private boolean authorization;
    private int live_id;
    private int type;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public void setManager_account(String manager_account) {
        this.manager_account = manager_account;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setAuthorization(boolean authorization) {
        this.authorization = authorization;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // As in the ban request, live_id goes before live_stream_id, followed by the account, then
        // the flag, with type last; authorization defaults to false and type to 0 if their setters
        // are skipped.
        return serviceCreator.create(HttpPostService.class).setManager(access_token,live_id,live_stream_id,manager_account,authorization,type);
    }
}
