/*
 * Builds the resume request for a live session, passing token, stream id and live id to
 * HttpPostService.resumeLive in that order.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class ResumeLiveApi extends BaseMidApi {
    private String access_token;
    private String live_stream_id;
    private int live_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Takes the same arguments in the same order as the pause request; only the service method
        // called differs.
        return serviceCreator.create(HttpPostService.class).resumeLive(access_token,live_stream_id,live_id);
    }
}
