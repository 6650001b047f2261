/*
 * Empty type; an instance carries nothing but its class.
 */
package com.dormero.liveapp.bean.event;

public class LiveRoomScreenEvent {
    //直播间屏幕事件
}
