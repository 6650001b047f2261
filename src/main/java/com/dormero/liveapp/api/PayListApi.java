/*
 * Asks HttpPostService.getPayList for payment options, passing a token and a device type.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class PayListApi extends BaseMidApi {
    private String access_token;
    /**
     * device_type is a String here, unlike the int device_type of LoginApi and LogApi, so callers
     * supply it as text.
     */
    private String device_type;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * The middle argument is the literal 0; no setter changes it.
     */
    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getPayList(access_token, 0, device_type);
    }
}
