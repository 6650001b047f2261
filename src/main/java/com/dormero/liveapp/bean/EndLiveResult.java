package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

/**
 * Also the body of a 2005 answer to entering a room that has ended, hence the EnterRoomResult
 * subclass. isAuthor is set by the app, not by the server.
 */
public class EndLiveResult extends BaseResultEntity {
    public boolean isAuthor;
    private String account;
    private String nickname;
    private String pic_head_low;
    private int audience_num;
    private int tickets;
    private String live_start;
    private String live_end;
    private String total_time;
    private boolean keep_game;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public int getAudience_num() {
        return audience_num;
    }

    public int getTickets() {
        return tickets;
    }

    public String getLive_start() {
        return live_start;
    }

    public String getLive_end() {
        return live_end;
    }

    public String getTotal_time() {
        return total_time;
    }

    public boolean isKeep_game() {
        return keep_game;
    }
}
