/*
 * Carries a list of Gift objects; the list field is public and also has a getter and a setter, so
 * it can be replaced directly.
 */
package com.dormero.liveapp.bean;

import app.io.vellenor.anim.bean.Gift;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GiftListResult extends BaseResultEntity {
    public List<Gift> list;

    public List<Gift> getList() {
        return list;
    }

    public void setList(List<Gift> list) {
        this.list = list;
    }
}
