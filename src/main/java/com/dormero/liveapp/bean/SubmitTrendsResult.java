/*
 * Adds a single int post_id to BaseResultEntity, read through getPost_id.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class SubmitTrendsResult extends BaseResultEntity {
    private int post_id;

    public int getPost_id() {
        return post_id;
    }
}
