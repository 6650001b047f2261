/*
 * Result entity for four wallet figures, each with a getter and a setter.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class PocketInforResult extends BaseResultEntity {
    private int total_money;
    private int total_diamond;
    /**
     * The only long among the totals; the other figures are ints, so they are limited to the int
     * range.
     */
    private long total_ticket;
    private int user_sca_wallet;//用户sca钱包币种数量
    public int getUser_sca_wallet() {
        return user_sca_wallet;
    }

    public void setUser_sca_wallet(int user_sca_wallet) {
        this.user_sca_wallet = user_sca_wallet;
    }

    public long getTotal_ticket() {
        return total_ticket;
    }

    public void setTotal_ticket(long total_ticket) {
        this.total_ticket = total_ticket;
    }

    public int getTotal_diamond() {
        return total_diamond;
    }

    public void setTotal_diamond(int total_diamond) {
        this.total_diamond = total_diamond;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }
}
