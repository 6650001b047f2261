/*
 * Holds the parameters for HttpPostService.bindPhone. getObservable passes access_token, phone,
 * code and area_code in that order, so each setter must fill the field its name says; an unset one
 * goes as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class BindPhoneApi extends BaseMidApi {
    private String access_token;
    private String phone;
    private String code;
    private String area_code;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).bindPhone(access_token, phone, code, area_code);
    }
}
