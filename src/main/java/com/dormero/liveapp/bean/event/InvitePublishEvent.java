/*
 * Carries a publish_code string, stored as given, null included, and replaceable through
 * setPublish_code.
 */
package com.dormero.liveapp.bean.event;

public class InvitePublishEvent {
    private String publish_code;

    public InvitePublishEvent(String publish_code) {
        this.publish_code = publish_code;
    }

    public String getPublish_code() {
        return publish_code;
    }

    public void setPublish_code(String publish_code) {
        this.publish_code = publish_code;
    }
}
