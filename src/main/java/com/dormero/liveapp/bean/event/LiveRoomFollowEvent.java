/*
 * Carries the follow_status int given to the constructor, which the setter can replace; its values
 * are defined elsewhere.
 */
package com.dormero.liveapp.bean.event;

public class LiveRoomFollowEvent {
    //直播间关注事件

    public LiveRoomFollowEvent(int follow_status) {
        this.follow_status = follow_status;
    }

    private int follow_status;

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }
}
