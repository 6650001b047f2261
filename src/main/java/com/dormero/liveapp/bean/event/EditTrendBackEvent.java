/*
 * Empty class, so instances can be told apart only by type.
 */
package com.dormero.liveapp.bean.event;

public class EditTrendBackEvent {
    //编辑动态页面点击返回事件
}
