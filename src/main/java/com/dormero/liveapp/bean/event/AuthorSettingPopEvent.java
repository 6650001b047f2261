/*
 * Names which author setting was chosen as one of the seven EventType constants, fixed at
 * construction.
 */
package com.dormero.liveapp.bean.event;

public class AuthorSettingPopEvent {
    private EventType type;

    public AuthorSettingPopEvent(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    public enum EventType {
        anchorShare, beauty, flash, is_front, is_image, mac, playerShare
    }
}
