/*
 * Holds one isSwitch flag from the constructor; the bean-style isSwitch and setSwitch read and
 * change it.
 */
package com.dormero.liveapp.bean.event;

/**
 * @ClassName LiveRoomSwitchEvent
 */
public class LiveRoomSwitchEvent {

    private boolean isSwitch;

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public LiveRoomSwitchEvent(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }
}
