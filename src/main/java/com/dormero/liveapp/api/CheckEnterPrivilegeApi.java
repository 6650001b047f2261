/*
 * Holds the parameters for HttpPostService.CheckEnterPrivilege: access_token, the int live_id and
 * the String live_pwd, passed in that order. An unset live_pwd goes as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class CheckEnterPrivilegeApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    private String live_pwd;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setLive_pwd(String live_pwd) {
        this.live_pwd = live_pwd;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).CheckEnterPrivilege(access_token, live_id, live_pwd);
    }
}
