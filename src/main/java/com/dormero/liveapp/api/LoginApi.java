/*
 * Collects login data and sends ten of its fields to HttpPostService.login: the login type, user
 * name and password, nickname and avatar, device type and imei, language and area codes, and a
 * platform token. Getters exist only for type, user_name, pwd, lang_code and area_code, so callers
 * can read those back; the rest are write-only. getObservable reads every field when it runs, so
 * all setters must be called before it.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class LoginApi extends BaseMidApi {
    /**
     * type and device_type are ints and become 0 when not set; every String field becomes null.
     */
    private int type;
    private String user_name;
    private String pwd;
    private String nickname;
    private String avatar;
    private int device_type;
    private String imei;
    private String lang_code;
    private String area_code;
    private String platformToken;
    /**
     * device_model and version are not arguments of the call: the request interceptor adds both
     * to every request.
     */
    private String device_model;
    private int version;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Arguments are positional: type, user_name, pwd, nickname, avatar, device_type, imei,
     * lang_code, area_code, platformToken; changing either this class or the service signature
     * must keep this order in step.
     */
    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).login(type, user_name, pwd, nickname, avatar, device_type, imei, lang_code, area_code, platformToken);
    }
}
