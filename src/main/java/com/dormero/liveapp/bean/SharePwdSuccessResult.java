/*
 * Result entity that carries a single live password string.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class SharePwdSuccessResult extends BaseResultEntity {
    private String live_pwd;

    public String getLive_pwd() {
        return live_pwd;
    }

    public void setLive_pwd(String live_pwd) {
        this.live_pwd = live_pwd;
    }
}
