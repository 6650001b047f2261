/*
 * Carries the current orientation as a private int, portrait or landscape per the field note, set
 * at construction and changeable by the setter.
 */
package com.dormero.liveapp.bean.event;

/**
 * @ClassName VideoSwitchEvent
 */
public class VideoSwitchEvent {

    public VideoSwitchEvent(int currentOrientation) {
        this.currentOrientation = currentOrientation;
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    public void setCurrentOrientation(int currentOrientation) {
        this.currentOrientation = currentOrientation;
    }

    private int currentOrientation; // 竖屏   横屏

}
