package com.dormero.liveapp.bean.event;

/**
 * @ClassName SwitchPlaySteamEvent
 */
public class SwitchPlaySteamEvent {
    //切换播放流事件
}
