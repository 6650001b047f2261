/*
 * Carries a beauty level int. No range is enforced, so any int passes through unchanged.
 */
package com.dormero.liveapp.bean.event;

public class RoomBeautyEvent {
    //直播界面美颜等级
    private int beauty;

    public int getBeauty() {
        return beauty;
    }

    public RoomBeautyEvent(int beauty) {
        this.beauty = beauty;
    }

    public void setBeauty(int beauty) {
        this.beauty = beauty;
    }
}
