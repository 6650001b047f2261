/*
 * Ends a live session by sending the token, live id and device id to HttpPostService.endLive; each
 * of these is set only through a setter, which must run before getObservable.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class EndLiveApi extends BaseMidApi {

    private int end_type;
    private String access_token;
    /**
     * Primitive field, so 0 is sent if setLive_id was never called.
     */
    private int live_id;
    private String deviceID;

    public void setEnd_type(int end_type){
        this.end_type = end_type;
    }

    public void setAccess_token(String access_token){
        this.access_token = access_token;
    }

    public void setLive_id(int live_id){
        this.live_id = live_id;
    }
    public void setDeviceID(String deviceID){
        this.deviceID = deviceID;
    }


    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).endLive(access_token,live_id,deviceID);
    }

}
