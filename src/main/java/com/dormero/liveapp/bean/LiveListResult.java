/*
 * Result entity built on BaseResultEntity that adds a list of live entries, a single log entry and
 * three text fields.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LiveListResult extends BaseResultEntity {
    private List<LiveItemBean> live_list;
    /**
     * Holds one LiveItemBean, not a list.
     */
    private LiveItemBean liveLogInfoArray;
    /**
     * This field and most_watched_account are plain strings with no structure checked here.
     */
    private String most_income_account;
    private String most_watched_account;
    /**
     * Exposed through getVvip_msg() and setVvip_msg() under the same name.
     */
    private String vvip_msg;

    public String getVvip_msg() {
        return vvip_msg;
    }

    public void setVvip_msg(String vvip_msg) {
        this.vvip_msg = vvip_msg;
    }

    public List<LiveItemBean> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<LiveItemBean> live_list) {
        this.live_list = live_list;
    }

    public LiveItemBean getLiveLogInfoArray() {
        return liveLogInfoArray;
    }

    public void setLiveLogInfoArray(LiveItemBean liveLogInfoArray) {
        this.liveLogInfoArray = liveLogInfoArray;
    }

    public String getMost_income_account() {
        return most_income_account;
    }

    public void setMost_income_account(String most_income_account) {
        this.most_income_account = most_income_account;
    }

    public String getMost_watched_account() {
        return most_watched_account;
    }

    public void setMost_watched_account(String most_watched_account) {
        this.most_watched_account = most_watched_account;
    }
}
