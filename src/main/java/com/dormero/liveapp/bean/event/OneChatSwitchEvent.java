/*
 * Holds no data; only its class distinguishes it from other events.
 */
package com.dormero.liveapp.bean.event;

public class OneChatSwitchEvent {
    //一对一聊天切换事件
}
