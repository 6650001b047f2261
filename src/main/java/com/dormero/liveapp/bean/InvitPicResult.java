/*
 * Response entity that adds the pic_url and share_context strings, with plain getters and setters
 * and no checks on either value.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class InvitPicResult extends BaseResultEntity {
    private String pic_url;
    private String share_context;

    public String getShare_context() {
        return share_context;
    }

    public void setShare_context(String share_context) {
        this.share_context = share_context;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
