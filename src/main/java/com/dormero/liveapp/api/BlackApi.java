/*
 * Builds the block-account request: callers fill in the live id, stream id, target account and a
 * type code, and getObservable sends them to HttpPostService.black with a token taken from stored
 * preferences.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;
import com.dormero.liveapp.util.SpUtil;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class BlackApi extends BaseMidApi {
    private String live_id;//直播ID
    private String stream_id;//流ID
    private String account;//拉黑账号
    private int type;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * The token is read under the key ACCESS_TOKEN each time this runs, with an empty string as
     * the fallback argument, instead of from a field; type goes out as 0 if setType was never
     * called.
     */
    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).black(SpUtil.getStringValue("ACCESS_TOKEN",""),type,live_id,stream_id,account);
    }
}
