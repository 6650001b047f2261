/*
 * Carries the scroll direction as an int rather than a boolean, so each value's meaning is up to
 * the receiver.
 */
package com.dormero.liveapp.bean.event;

public class MainScrollEvent {
    private int isUpOrDown;

    public MainScrollEvent(int isUpOrDown) {
        this.isUpOrDown = isUpOrDown;
    }

    public int getIsUpOrDown() {
        return isUpOrDown;
    }

    public void setIsUpOrDown(int isUpOrDown) {
        this.isUpOrDown = isUpOrDown;
    }
}
