/*
 * Carries an int slideDirection in a public field.
 */
package com.dormero.liveapp.bean.event;

public class LiveRoomSlideEvent {
    public int slideDirection;

    public LiveRoomSlideEvent(int slideDirection) {
        this.slideDirection = slideDirection;
    }
}
