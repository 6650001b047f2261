/*
 * Bundles four live-room values into one mutable object with a getter and setter for each: a head
 * picture string, a stream id, a numeric live id and an account.
 */
package com.dormero.liveapp.bean.event;

public class CleanLiveRoomEvent {
    private String live_steam_id;
    private int live_id;
    private String account;
    private String Pic_head_high;

    /**
     * Arguments run picture, stream id, live id, account, not the field order. The first two are
     * both Strings, so swapping them still compiles.
     */
    public CleanLiveRoomEvent(String pic_head_high, String live_steam_id, int live_id, String account) {
        this.Pic_head_high = pic_head_high;
        this.live_steam_id = live_steam_id;
        this.live_id = live_id;
        this.account = account;
    }

    public String getLive_steam_id() {
        return live_steam_id;
    }

    public void setLive_steam_id(String live_steam_id) {
        this.live_steam_id = live_steam_id;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPic_head_high() {
        return Pic_head_high;
    }

    public void setPic_head_high(String pic_head_high) {
        Pic_head_high = pic_head_high;
    }
}
