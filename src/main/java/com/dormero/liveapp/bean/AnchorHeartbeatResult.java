/*
 * Response holding one integer im_provider code alongside the inherited fields; it also publishes
 * the constant LIVE_END, 2005.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class AnchorHeartbeatResult extends BaseResultEntity {
    public static final int LIVE_END = 2005;

    private int im_provider;

    public int getIm_provider() {
        return im_provider;
    }

    public void setIm_provider(int im_provider) {
        this.im_provider = im_provider;
    }
}
