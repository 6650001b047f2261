/*
 * Simple holder for a message text and an int type, set through public fields.
 */
package com.dormero.liveapp.bean;

public class RoomMsgItemVo {
    public String msg;
    public int type;
}
