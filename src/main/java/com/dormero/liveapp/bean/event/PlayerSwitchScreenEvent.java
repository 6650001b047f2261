/*
 * Carries the current orientation as an int. The field is package-private, so code in the same
 * package can read or write it directly, bypassing the accessors.
 */
package com.dormero.liveapp.bean.event;

/**
 * @ClassName PlayerSwitchScreenEvent
 */
public class PlayerSwitchScreenEvent {
    public PlayerSwitchScreenEvent(int currentOrientation) {
        this.currentOrientation = currentOrientation;
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    public void setCurrentOrientation(int currentOrientation) {
        this.currentOrientation = currentOrientation;
    }

    int currentOrientation;
}
