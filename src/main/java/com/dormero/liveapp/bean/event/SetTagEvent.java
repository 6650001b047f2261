/*
 * Carries one tag string, fixed at construction.
 */
package com.dormero.liveapp.bean.event;

public class SetTagEvent {
    private String tag;

    public SetTagEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
