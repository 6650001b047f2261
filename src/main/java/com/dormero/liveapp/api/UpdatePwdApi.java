/*
 * Carries an access token plus an old and a new password, filled in through the setters first, and
 * turns them into a request by calling updateOld on the HttpPostService made from the given
 * ServiceCreator; any field left unset is passed as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class UpdatePwdApi extends BaseMidApi {
    private String access_token;
    private String old_pwd;
    private String new_pwd;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOld_pwd(String old_pwd) {
        this.old_pwd = old_pwd;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    @Override
    public Observable getObservable(ServiceCreator mRetrofit) {
        return mRetrofit.create(HttpPostService.class).updateOld(access_token, old_pwd, new_pwd);
    }
}
