/*
 * Holds the values for one live-room announcement request and, when getObservable is called,
 * passes them to HttpPostService.setAnnouncement to build the request Observable. Callers fill the
 * fields through the setters first, and the getters only read those values back.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class LiveAnnouncementApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    private String announcement;
    private String live_cover;
    private String live_title;
    private String link_url;
    private String program_slogan;

    public String getProgram_slogan() {
        return program_slogan;
    }

    public void setProgram_slogan(String program_slogan) {
        this.program_slogan = program_slogan;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // Fields are read at this moment, so setters called afterwards do not change the returned
        // Observable; unset Strings go as null and an unset live_id as 0. The argument order
        // differs from the field order, with live_title before live_cover and program_slogan
        // before link_url, and it must match the parameter order of setAnnouncement.
        return serviceCreator.create(HttpPostService.class).setAnnouncement(access_token,live_id,announcement,live_title,live_cover,
                program_slogan,link_url);
    }
}
