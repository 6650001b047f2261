/*
 * Leaves a live room: the token, account, live id, stream id and device id are collected through
 * setters and passed to HttpPostService.exitRoom.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class  ExitRoomApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    private String live_stream_id;
    private String account;
    private String deviceID;

    public void setAccess_token(String access_token){
        this.access_token=access_token;
    }
    public void setLive_id(int live_id){
        this.live_id=live_id;
    }
    public void setLive_stream_id(String live_stream_id){
        this.live_stream_id=live_stream_id;
    }

    public void setAccount(String account){
        this.account=account;
    }

    public void setDeviceID(String deviceID){
        this.deviceID=deviceID;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        // The account goes second here, ahead of the live id and stream id, unlike its place among
        // the fields; match enterRoom's shape when editing either.
        return retrofit.create(HttpPostService.class).exitRoom(access_token,account,live_id,live_stream_id,deviceID);
    }
}
