/*
 * Describes a move from one live room to another as a single request. The room being left is
 * identified by id and stream id, and the room being entered by id only. getObservable passes
 * these, with the token and device id, to HttpPostService.getSwitchLive.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class SwitchLiveRoomApi extends BaseMidApi {
    private String access_token;
    private int exit_live_id;
    private String exit_live_stream_id;
    private int enter_live_id;
    private String deviceID;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExit_live_id() {
        return exit_live_id;
    }

    public void setExit_live_id(int exit_live_id) {
        this.exit_live_id = exit_live_id;
    }

    public String getExit_live_stream_id() {
        return exit_live_stream_id;
    }

    public void setExit_live_stream_id(String exit_live_stream_id) {
        this.exit_live_stream_id = exit_live_stream_id;
    }

    public int getEnter_live_id() {
        return enter_live_id;
    }

    public void setEnter_live_id(int enter_live_id) {
        this.enter_live_id = enter_live_id;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // The exit values come before the enter id. deviceID has a setter but no getter, and any
        // id left unset goes as 0.
        return serviceCreator.create(HttpPostService.class).getSwitchLive(access_token,exit_live_id,exit_live_stream_id,enter_live_id,deviceID);
    }
}
