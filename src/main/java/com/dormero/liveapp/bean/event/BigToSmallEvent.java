/*
 * Declares no members, so an instance conveys nothing beyond its type.
 */
package com.dormero.liveapp.bean.event;

public class BigToSmallEvent {
    // 大屏幕切换小屏幕事件
}
