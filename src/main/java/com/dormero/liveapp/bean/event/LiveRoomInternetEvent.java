/*
 * Carries a show flag read through isShow, false by default.
 */
package com.dormero.liveapp.bean.event;

public class LiveRoomInternetEvent {
    private boolean show;

    public boolean isShow() {
        return show;
    }
}
