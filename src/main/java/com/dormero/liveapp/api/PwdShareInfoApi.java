/*
 * Wraps a token and a live id into an HttpPostService.getPwdShareInfo call; the getters return the
 * stored values unchanged.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class PwdShareInfoApi extends BaseMidApi {
    private String access_token;
    private int live_id;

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

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Both values are read when this runs, so they must be set before the Observable is built;
        // an unset live_id goes as 0.
        return serviceCreator.create(HttpPostService.class).getPwdShareInfo(access_token,live_id);
    }
}
