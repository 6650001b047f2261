/*
 * A login answer whose one added value, access_token, is read through getAccessToken rather than a
 * field-named getter.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LoginResult extends BaseResultEntity {
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
