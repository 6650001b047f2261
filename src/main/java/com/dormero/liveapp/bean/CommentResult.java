/*
 * Result entity that adds a read-only tip_title and tip_content pair to BaseResultEntity.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class CommentResult extends BaseResultEntity {
    private String tip_title;
    private String tip_content;

    public String getTip_title() {
        return tip_title;
    }

    public String getTip_content() {
        return tip_content;
    }
}
