/*
 * Declares no members, so it holds no state beyond its type.
 */
package com.dormero.liveapp.bean.event;

public class LogoutEvent {
    //退出账号
}
