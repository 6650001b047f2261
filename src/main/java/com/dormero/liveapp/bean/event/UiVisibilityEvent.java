/*
 * Immutable holder of one boolean, set at construction and read through isShow.
 */
package com.dormero.liveapp.bean.event;

public class UiVisibilityEvent {
    private boolean show;

    public UiVisibilityEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
