/*
 * No fields or methods; the type alone is what it conveys.
 */
package com.dormero.liveapp.bean.event;

public class LiveSettingShowEvent {
    //显示直播间设置窗口
}
