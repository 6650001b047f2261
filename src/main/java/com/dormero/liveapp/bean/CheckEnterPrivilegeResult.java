/*
 * Response carrying a single integer remain_time, which is 0 when never set, plus the inherited
 * fields.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class CheckEnterPrivilegeResult extends BaseResultEntity {

    private int remain_time;

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }
}
