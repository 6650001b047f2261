/*
 * Carries sharing data as read-only strings: a live password, a go URL, and a share title,
 * description, image and URL.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class PwdShareInfoResult extends BaseResultEntity {
    private String go_url;
    private String live_pwd;
    private String share_describe;
    private String share_img;
    private String share_title;
    private String share_url;

    public String getGo_url() {
        return go_url;
    }

    public String getLive_pwd() {
        return live_pwd;
    }

    public String getShare_describe() {
        return share_describe;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }
}
