/*
 * Joins a live room: the token, anchor account, live id, stream id and device id are collected
 * through setters, with no getters, and are then passed to HttpPostService.enterRoom.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class EnterRoomApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    private String anchor_account;
    private String live_stream_id;
    private String deviceID;

    public void setAccess_token(String access_token){
        this.access_token=access_token;
    }

    public void setAnchor_account(String anchor_account){
        this.anchor_account=anchor_account;
    }
    public void setLive_id(int live_id){
        this.live_id=live_id;
    }
    public void setLive_stream_id(String live_stream_id){
        this.live_stream_id=live_stream_id;
    }

    public void setDeviceID(String deviceID){
        this.deviceID=deviceID;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        // The arguments go in the order token, anchor account, live id, stream id, device id,
        // which differs from the field order; keep it in line with enterRoom's parameters when
        // editing.
        return retrofit.create(HttpPostService.class).enterRoom(access_token,anchor_account,live_id,live_stream_id,deviceID);
    }
}
