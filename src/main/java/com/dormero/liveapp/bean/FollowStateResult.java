/*
 * Response carrying one integer follow_state, which reads 0 when never set.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class FollowStateResult extends BaseResultEntity {
    private int follow_state;

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }
}
