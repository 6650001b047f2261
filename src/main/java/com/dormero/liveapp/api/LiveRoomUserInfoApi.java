/*
 * Collects a token, a live id and an account, all write-only, and passes them to
 * HttpPostService.getLiveRoomUserInfo when getObservable builds the request.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class LiveRoomUserInfoApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    private String account;
    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Values are read here, so all three must be set first; a live_id that was never set goes
        // as 0.
        return serviceCreator.create(HttpPostService.class).getLiveRoomUserInfo(access_token,live_id,account);
    }
}
