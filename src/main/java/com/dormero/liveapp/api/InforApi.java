/*
 * Holds a token and an account, readable and writable through getters and setters, and hands both
 * to HttpPostService.getInfo when getObservable builds the Observable.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class InforApi extends BaseMidApi {
    private String access_token;
    private String account;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Fields are read when this method runs, so setters called afterwards do not change an
     * Observable it has already returned.
     */
    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getInfo(access_token, account);
    }
}
