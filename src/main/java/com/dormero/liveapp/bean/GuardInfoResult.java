/*
 * Response entity that adds two int prices, one GuardBean and a list of GuardBeforeBean entries to
 * the fields inherited from BaseResultEntity. Each accessor stores or returns the same reference
 * without copying, so changes made to a returned list show up in this object.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GuardInfoResult extends BaseResultEntity {
    private int default_price;
    private int interval_price;
    private GuardBean guard_info;
    /**
     * Stays null until it is assigned, so check it before iterating.
     */
    private List<GuardBeforeBean> history_guard;

    public int getInterval_price() {
        return interval_price;
    }

    public void setInterval_price(int interval_price) {
        this.interval_price = interval_price;
    }

    public int getDefault_price() {
        return default_price;
    }

    public void setDefault_price(int default_price) {
        this.default_price = default_price;
    }

    public GuardBean getGuard_info() {
        return guard_info;
    }

    public void setGuard_info(GuardBean guard_info) {
        this.guard_info = guard_info;
    }

    public List<GuardBeforeBean> getHistory_guard() {
        return history_guard;
    }

    public void setHistory_guard(List<GuardBeforeBean> history_guard) {
        this.history_guard = history_guard;
    }
}
