package com.dormero.liveapp.util;

import com.dormero.liveapp.C;

/**
 * 请求网络的地址
 */

public class HttpUtil {
    //发送聊天
    public static String CHAT_SEND_URL = C.BASE_URL + "msg/sendMsg";
    //清除聊天未读标志
    public static String CHAT_SET_STATE = C.BASE_URL + "msg/setChatState";
    //获取聊天列表
    public static String CHAT_FRIEND_LIST_URL = C.BASE_URL + "msg/chatList";
    //删除聊天用户
    public static String CHAT_ADD_CANCEL_FOLLOW_URL = C.BASE_URL + "msg/delChatUser";
}
