/*
 * Result entity that carries a list of LiveRecordBean entries plus two totals and a type code.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LiveRecordResult extends BaseResultEntity {
    /**
     * The totals are kept as strings, so no arithmetic or range check is done on them here.
     */
    private String all_total;
    private String month_total;
    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    private int type;
    private List<LiveRecordBean> live_list;

    public String getAll_total() {
        return all_total;
    }

    public void setAll_total(String all_total) {
        this.all_total = all_total;
    }

    public String getMonth_total() {
        return month_total;
    }

    public void setMonth_total(String month_total) {
        this.month_total = month_total;
    }

    public List<LiveRecordBean> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<LiveRecordBean> live_list) {
        this.live_list = live_list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
