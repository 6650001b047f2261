/*
 * Uses the same codes as LiveOnBackgroundEvent: 1 for a publish room, 2 for a play room.
 */
package com.dormero.liveapp.bean.event;

/**
 * @ClassName LiveOnForegroundEvent
 */
public class LiveOnForegroundEvent {
    public static final int PublishRoom = 1;
    public static final int PlayRoom = 2;

    public int type;

    public LiveOnForegroundEvent(int type) {
        this.type = type;
    }
}
