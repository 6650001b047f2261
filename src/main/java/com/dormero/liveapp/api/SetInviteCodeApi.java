/*
 * Submits one invite code with the caller's token: getObservable passes access_token and
 * invite_code, in that order, to HttpPostService.setInviteCode, and either one left unset is sent
 * as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class SetInviteCodeApi extends BaseMidApi {
    private String access_token;
    private String invite_code;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).setInviteCode(access_token, invite_code);
    }
}
