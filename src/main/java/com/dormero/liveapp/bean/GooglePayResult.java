/*
 * Response entity that adds a single int diamond total on top of the fields inherited from
 * BaseResultEntity.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GooglePayResult extends BaseResultEntity {
    private int total_diamond;

    public int getTotal_diamond() {
        return total_diamond;
    }

    public void setTotal_diamond(int total_diamond) {
        this.total_diamond = total_diamond;
    }
}
