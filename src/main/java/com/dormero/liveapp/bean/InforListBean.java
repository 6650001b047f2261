/*
 * One user row: account, level, nickname, two avatar URLs, sex and signature, all read-only.
 * follow_state also has a setter, so a row's follow state can be updated in place. InforListResult
 * and LiveSeekResult both list this type.
 */
package com.dormero.liveapp.bean;

public class InforListBean {
    private String account;
    private int follow_state;
    private int level;
    private String nickname;
    private String pic_head_high;
    private String pic_head_low;
    private int sex;
    private String signature;

    public String getAccount() {
        return account;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic_head_high() {
        return pic_head_high;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }
}
