/*
 * Sends a follow request for an account from a live room: setters gather the target account,
 * follow type, stream id and live id, and getObservable passes them with the token to
 * HttpPostService.getFollow.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class FollowApi extends BaseMidApi {
    private String access_token;
    private String to_account;
    private int follow_type;
    private String live_stream_id;
    private int live_id;

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTo_account() {
        return to_account;
    }

    public void setTo_account(String to_account) {
        this.to_account = to_account;
    }

    public int getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(int follow_type) {
        this.follow_type = follow_type;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        // The parameter order is token, stream id, follow type, live id, target account, which is
        // not the field order; int fields that were never set go out as 0.
        return retrofit.create(HttpPostService.class).getFollow(access_token, live_stream_id, follow_type, live_id, to_account);
    }

}
