/*
 * Declares nothing, so an instance holds no data beyond its type.
 */
package com.dormero.liveapp.bean.event;

public class GetPermissionOkEvent {
    //权限获取成功事件
}
