/*
 * Sends a token together with device identifiers (device_type, imei, clientId, deviceId) and a
 * payload string to HttpPostService.getPersonal. It lives in the configs package but extends
 * BaseMidApi from the api package, like the other requests.
 */
package com.dormero.liveapp.api.configs;

import com.dormero.liveapp.api.BaseMidApi;
import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class PersonalApi extends BaseMidApi {
    private String accessToken;
    /**
     * device_type is 0 when unset; every String field is null when unset.
     */
    private int device_type;
    private String imei;
    private String clientId;
    private String deviceId;
    private String payload;
    /**
     * device_model and version are not arguments of the call: the request interceptor adds both
     * to every request.
     */
    private String device_model;
    private int version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Six fields go out positionally: accessToken, device_type, imei, clientId, deviceId, payload.
     * All are read when this runs, so every setter must be called beforehand.
     */
    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getPersonal(accessToken, device_type, imei, clientId, deviceId, payload);
    }
}
