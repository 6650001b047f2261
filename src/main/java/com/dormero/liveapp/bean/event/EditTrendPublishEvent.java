/*
 * No state at all; the class alone identifies this event.
 */
package com.dormero.liveapp.bean.event;

public class EditTrendPublishEvent {
    //编辑动态页面点击发布按钮事件
}
