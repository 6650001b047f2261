/*
 * Sends one chat message into a live room through HttpPostService.roomSendMsg, together with a
 * boolean is_barrage flag.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class RoomSendMsgApi extends BaseMidApi {
    private String access_token;
    private String live_stream_id;
    private int live_id;
    private String msg;
    private boolean is_barrage;


    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIs_barrage(boolean is_barrage) {
        this.is_barrage = is_barrage;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // The flag is passed before msg, unlike the field order, so any change to the roomSendMsg
        // signature must keep these positions aligned; an unset flag goes as false and an unset
        // msg as null.
        return serviceCreator.create(HttpPostService.class).roomSendMsg(access_token,live_stream_id,live_id,is_barrage,msg);
    }
}
