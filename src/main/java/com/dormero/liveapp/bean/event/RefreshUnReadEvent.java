/*
 * Declares no members, so the type itself is the whole content.
 */
package com.dormero.liveapp.bean.event;

public class RefreshUnReadEvent {
    //刷新未读消息数量
}
