/*
 * Carries a type code: 1 for a publish room, 2 for a play room.
 */
package com.dormero.liveapp.bean.event;

public class LiveOnBackgroundEvent {
    public static final int PublishRoom = 1;
    public static final int PlayRoom = 2;

    public int type;

    public LiveOnBackgroundEvent(int type) {
        this.type = type;
    }
}
