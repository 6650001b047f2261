/*
 * Carries an error report into HttpPostService.setLog: account, error text, device type and device
 * model. No access token is part of the call, and the getters let callers read back each value
 * they set.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class LogApi extends BaseMidApi {
    private String account;
    private String error_info;
    /**
     * device_type is an int and stays 0 unless setDevice_type is called.
     */
    private int device_type;
    private String device_model;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    /**
     * All four fields are read when this runs and passed in declaration order: account,
     * error_info, device_type, device_model.
     */
    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).setLog(account, error_info, device_type, device_model);
    }
}
