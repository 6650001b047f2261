/*
 * Share request keyed by live id: the token and the int live_id, both readable through getters,
 * are passed to HttpPostService.shareLive when getObservable runs.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class ShareLiveApi extends BaseMidApi {
    private String access_token;
    /**
     * live_id is 0 until setLive_id is called.
     */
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
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).shareLive(access_token, live_id);
    }
}
