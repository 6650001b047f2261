/*
 * Holds the parameters for HttpPostService.editPwd. The call carries no access_token;
 * getObservable passes phone, pwd, captcha, area_code and lang_code in that order, with any unset
 * field sent as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class EditPwdByPhoneApi extends BaseMidApi {
    private String phone;
    private String pwd;
    private String captcha;
    private String area_code;
    private String lang_code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).editPwd(phone, pwd, captcha, area_code, lang_code);
    }
}
