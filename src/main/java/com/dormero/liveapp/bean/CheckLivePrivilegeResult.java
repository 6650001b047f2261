/*
 * Response made of four boolean-and-message pairs: public_live, privacy_live, pay_live and
 * shop_live, each with its *_msg string. It also carries a tickets list of Integer values and an
 * integer push_flag. Every field is a plain getter and setter pair with no checks, so unset
 * booleans read false, strings and the list read null, and push_flag reads 0.
 */
package com.dormero.liveapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

/**
 * Implements Serializable so instances can be written with Java serialization; fields of
 * BaseResultEntity are only included if that class is Serializable too, because Java skips the
 * state of non-serializable superclasses.
 */
public class CheckLivePrivilegeResult extends BaseResultEntity implements Serializable {

    private boolean public_live;
    private String public_live_msg;
    private boolean privacy_live;
    private String privacy_live_msg;
    private boolean pay_live;
    private String pay_live_msg;
    private boolean shop_live;
    private String shop_live_msg;

    /**
     * Declared as ArrayList rather than List, which keeps the field's type serializable because
     * ArrayList implements Serializable; null when never set.
     */
    private ArrayList<Integer> tickets;

    private int push_flag;

    public int getPush_flag() {
        return push_flag;
    }

    public void setPush_flag(int push_flag) {
        this.push_flag = push_flag;
    }

    public boolean isShop_live() {
        return shop_live;
    }

    public void setShop_live(boolean shop_live) {
        this.shop_live = shop_live;
    }

    public String getShop_live_msg() {
        return shop_live_msg;
    }

    public void setShop_live_msg(String shop_live_msg) {
        this.shop_live_msg = shop_live_msg;
    }

    public ArrayList<Integer> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<Integer> tickets) {
        this.tickets = tickets;
    }

    public String getPublic_live_msg() {
        return public_live_msg;
    }

    public void setPublic_live_msg(String public_live_msg) {
        this.public_live_msg = public_live_msg;
    }

    public String getPrivacy_live_msg() {
        return privacy_live_msg;
    }

    public void setPrivacy_live_msg(String privacy_live_msg) {
        this.privacy_live_msg = privacy_live_msg;
    }

    public String getPay_live_msg() {
        return pay_live_msg;
    }

    public void setPay_live_msg(String pay_live_msg) {
        this.pay_live_msg = pay_live_msg;
    }

    public boolean isPay_live() {
        return pay_live;
    }

    public void setPay_live(boolean pay_live) {
        this.pay_live = pay_live;
    }

    public boolean isPublic_live() {
        return public_live;
    }

    public void setPublic_live(boolean public_live) {
        this.public_live = public_live;
    }

    public boolean isPrivacy_live() {
        return privacy_live;
    }

    public void setPrivacy_live(boolean privacy_live) {
        this.privacy_live = privacy_live;
    }

}
