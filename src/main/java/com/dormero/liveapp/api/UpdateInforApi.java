/*
 * Profile update request that fills only five of the ten arguments of
 * HttpPostService.getUpdateInfor from its fields.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class UpdateInforApi extends BaseMidApi {
    private String access_token;
    private String sex;
    private String nickname;
    private String signature;
    /**
     * is_buy is a boolean and is false unless setIs_buy(true) is called.
     */
    private boolean is_buy;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * The fourth, fifth and ninth arguments are null and the seventh and eighth are 0 on every
     * call; access_token, sex, nickname, signature and is_buy fill positions one, two, three, six
     * and ten.
     */
    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getUpdateInfor(access_token, sex, nickname, null, null, signature, 0, 0, null, is_buy);
    }
}
