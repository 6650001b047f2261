/*
 * Result entity that adds one read-only phone String to BaseResultEntity.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class BindPhoneResult extends BaseResultEntity {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
