/*
 * Has no members; its type is the only information it carries.
 */
package com.dormero.liveapp.bean.event;

public class HideSuspensionEvent {
    //隐藏悬浮框事件
}
