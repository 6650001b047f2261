/*
 * Declares no members; the class alone is what it carries.
 */
package com.dormero.liveapp.bean.event;

public class TrendListScollEvent {
//动态列表滚动事件
}
