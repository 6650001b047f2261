/*
 * Response with one integer my_diamonds, read back through its getter and 0 when unset.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class DiamondResult extends BaseResultEntity {

    private int my_diamonds;

    public int getMy_diamonds() {
        return my_diamonds;
    }

    public void setMy_diamonds(int my_diamonds) {
        this.my_diamonds = my_diamonds;
    }
}
