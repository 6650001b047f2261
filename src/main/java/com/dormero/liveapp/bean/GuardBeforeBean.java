/*
 * Plain holder of four string values with matching getters and setters. None of the setters check,
 * trim or convert their input, so nulls pass through unchanged. GuardInfoResult uses it as the
 * element type of its history_guard list.
 */
package com.dormero.liveapp.bean;

public class GuardBeforeBean {
    private String pic_head_low;
    private String nickname;
    private String history_time;
    private String account;

    public String getPic_head_low() {
        return pic_head_low;
    }

    public void setPic_head_low(String pic_head_low) {
        this.pic_head_low = pic_head_low;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHistory_time() {
        return history_time;
    }

    public void setHistory_time(String history_time) {
        this.history_time = history_time;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
