/*
 * Collects one stream log entry and hands it to sendStreamLog on the HttpPostService created from
 * the given ServiceCreator. The entry holds the access token, RTMP URL, device info, server IP,
 * network type, nickname and an integer pushModule code. The setters must run before
 * getObservable, which reads the fields at call time, so unset strings go as null and an unset
 * pushModule as 0.
 */
package com.dormero.liveapp.api.logs;

import com.dormero.liveapp.api.BaseMidApi;
import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class StreamLogsApi extends BaseMidApi {
    private String accessToken;
    private String rtmpUrl;
    private String deviceInfo;
    private String serverIp;
    private String networkType;
    private String nickName;
    private int pushModule;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPushModule() {
        return pushModule;
    }

    public void setPushModule(int pushModule) {
        this.pushModule = pushModule;
    }

    @Override
    public Observable getObservable(ServiceCreator mRetrofit) {
        // Arguments are passed by position in field declaration order; six of them are Strings, so
        // a reordering here compiles yet swaps values between parameters.
        return mRetrofit.create(HttpPostService.class).sendStreamLog(accessToken, rtmpUrl, deviceInfo, serverIp,
                networkType, nickName, pushModule);
    }
}
