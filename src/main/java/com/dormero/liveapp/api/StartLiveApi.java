/*
 * Gathers the settings for starting a broadcast and hands them all to HttpPostService.startLive
 * when getObservable runs. These cover the room description, location, password and ticket values,
 * and device details. Callers set only what applies, and every field left alone travels with its
 * Java default.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class StartLiveApi extends BaseMidApi {
    private String access_token;
    private String live_stream_id;
    private String live_tag_name;
    private String live_title;
    private String live_cover;
    private String city;
    /**
     * Both coordinates are doubles that default to 0.0, so a request sent without setLongitude and
     * setLatitude carries the point 0,0 rather than an absent value.
     */
    private double longitude;
    private double latitude;
    private int live_ticket;
    private int live_type;
    private String deviceID;
    private String platform;
    private String version;
    private int game_category_id;
    private String live_pwd;
    private String program_slogan;
    /**
     * Sent as false unless setIs_horizontal(true) is called.
     */
    private boolean is_horizontal;

    public String getProgram_slogan() {
        return program_slogan;
    }

    public void setProgram_slogan(String program_slogan) {
        this.program_slogan = program_slogan;
    }

    public String getLive_pwd() {
        return live_pwd;
    }

    public void setLive_pwd(String live_pwd) {
        this.live_pwd = live_pwd;
    }

    public int getGame_category_id() {
        return game_category_id;
    }

    public void setGame_category_id(int game_category_id) {
        this.game_category_id = game_category_id;
    }

    public boolean is_horizontal() {
        return is_horizontal;
    }

    public void setIs_horizontal(boolean is_horizontal) {
        this.is_horizontal = is_horizontal;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLive_ticket(int live_ticket) {
        this.live_ticket = live_ticket;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public void setLive_tag_name(String live_tag_name) {
        this.live_tag_name = live_tag_name;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Argument order differs from field order in several places: title and cover come before
        // city and live_tag_name, live_type comes before live_ticket, is_horizontal and
        // game_category_id follow, and the three device values close the list. Any change to
        // startLive's parameters must be mirrored here position by position, because swapped
        // Strings or ints still compile but land in the wrong slot.
        return serviceCreator.create(HttpPostService.class).startLive(access_token,live_stream_id,live_title,live_cover,
                city,live_tag_name,longitude,latitude,live_type,live_ticket,is_horizontal,game_category_id,live_pwd,
                program_slogan,deviceID,platform,version);
    }
}
