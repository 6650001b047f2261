/*
 * Empty type, holding no data beyond its own class.
 */
package com.dormero.liveapp.bean.event;

public class UserHomePageScrollEvent {
//用户个人主页滚动事件
}
