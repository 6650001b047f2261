/*
 * Response with public fields for url, update_msg, version_code, version_name and a must flag; the
 * three-argument constructor leaves version_code at 0 and version_name null.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GetVersionRespond extends BaseResultEntity {
    public String url;
    public String update_msg;
    public int version_code;
    public String version_name;
    public boolean must;

    public GetVersionRespond() {

    }

    public GetVersionRespond(String update_msg, boolean must, String url) {
        this.update_msg = update_msg;
        this.must = must;
        this.url = url;
    }
}
