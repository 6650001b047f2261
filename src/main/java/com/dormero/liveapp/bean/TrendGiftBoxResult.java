/*
 * Result entity holding a diamond count and a task description string, each with a getter and
 * setter.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class TrendGiftBoxResult extends BaseResultEntity {
    /**
     * Stored as an int; unlike PublishInviteResult, the accessors here use the same plural name as
     * the field.
     */
    private int my_diamonds;
    private String describe_task;

    public String getDescribe_task() {
        return describe_task;
    }

    public void setDescribe_task(String describe_task) {
        this.describe_task = describe_task;
    }

    public int getMy_diamonds() {
        return my_diamonds;
    }

    public void setMy_diamonds(int my_diamonds) {
        this.my_diamonds = my_diamonds;
    }
}
