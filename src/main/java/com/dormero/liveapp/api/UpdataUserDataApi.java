/*
 * Updates one item of user data by sending a numeric data_id, with its new value as a string,
 * through HttpPostService.updateUserData.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

/**
 * 更新用户资料
 */

public class UpdataUserDataApi extends BaseMidApi {
    private String access_token;
    private int data_id;
    private String data_value;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public String getData_value() {
        return data_value;
    }

    public void setData_value(String data_value) {
        this.data_value = data_value;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Each call changes a single item, so updating several items needs one call per item; an
        // unset data_id goes as 0.
        return serviceCreator.create(HttpPostService.class).updateUserData(access_token,data_id,data_value);
    }
}
