/*
 * Wraps one EnterRoomResult, supplied at construction and replaceable through the setter; the
 * reference is stored as given.
 */
package com.dormero.liveapp.bean.event;

import com.dormero.liveapp.bean.EnterRoomResult;

public class EnterRoomEvent {
    public EnterRoomResult getEnterRoomResult() {
        return enterRoomResult;
    }

    public void setEnterRoomResult(EnterRoomResult enterRoomResult) {
        this.enterRoomResult = enterRoomResult;
    }

    private EnterRoomResult enterRoomResult;

    public EnterRoomEvent(EnterRoomResult enterRoomResult) {
        this.enterRoomResult = enterRoomResult;
    }
}
