/*
 * Reads guard info for a live session and an account: the token, live id and account are set
 * separately and sent to getGuardInfo in that order.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class GuardInfoApi extends BaseMidApi {

    private String access_token;
    private int live_id;
    private String account;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    /**
     * account has no getter, so it is read only when the request is built.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).getGuardInfo(access_token,live_id,account);
    }

}
