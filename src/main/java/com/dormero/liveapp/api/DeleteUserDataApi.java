/*
 * Deletes one user data entry: the token and data id set on the object go to
 * HttpPostService.deleteUserData when getObservable runs.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class DeleteUserDataApi extends BaseMidApi {
    private String access_token;
    /**
     * Defaults to 0 when setData_id was never called, and that 0 is what gets sent.
     */
    private int data_id;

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

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).deleteUserData(access_token,data_id);
    }
}
