/*
 * Builds a report request for one account through HttpPostService.reportAccount, using the
 * aceess_token field as the token argument.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class ReportApi extends BaseMidApi {
    private String aceess_token;
    private String account;

    public String getAceess_token() {
        return aceess_token;
    }

    public void setAceess_token(String aceess_token) {
        this.aceess_token = aceess_token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // The token passed first comes from aceess_token, so only setAceess_token feeds it; the
        // reported account goes second.
        return serviceCreator.create(HttpPostService.class).reportAccount(aceess_token,account);
    }
}
