/*
 * Serializable description of a guard user: account, level, nickname, avatar, price, sex,
 * signature and a surplus amount. The identity fields (account, level, nickname, pic_head_low)
 * have setters, so the app can fill or change them. Price, sex, signature and surplus are
 * read-only.
 */
package com.dormero.liveapp.bean;

import java.io.Serializable;

public class GuardBean implements Serializable {
    private String account;
    private int level;
    private String nickname;
    private String pic_head_low;
    private int price;
    private int sex;
    private String signature;
    /**
     * Held as a long, unlike the int fields, so it can exceed the int range.
     */
    private long surplus;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public void setPic_head_low(String pic_head_low) {
        this.pic_head_low = pic_head_low;
    }

    public int getPrice() {
        return price;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public long getSurplus() {
        return surplus;
    }
}
