/*
 * Result entity that carries a single diamond count.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class PublishInviteResult extends BaseResultEntity {
    private int my_diamonds;

    /**
     * Note the accessor names: getMy_diamond and setMy_diamond, singular, read and write the field
     * my_diamonds.
     */
    public int getMy_diamond() {
        return my_diamonds;
    }

    public void setMy_diamond(int my_diamond) {
        this.my_diamonds = my_diamond;
    }
}
