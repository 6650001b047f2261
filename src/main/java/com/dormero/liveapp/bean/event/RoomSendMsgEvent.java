/*
 * Carries a chat message text with two flags: whether it comes from the author and whether it is a
 * bullet-screen message.
 */
package com.dormero.liveapp.bean.event;

/**
 * @ClassName RoomSendMsgEvent
 */
public class RoomSendMsgEvent {
    private boolean isAuthor;
    private String msg;
    private boolean isDanwu;//是否是弹幕

    /**
     * Keep the order isAuthor, msg, isDanWu. The two flags are both booleans, so swapping them
     * still compiles.
     */
    public RoomSendMsgEvent(boolean isAuthor, String msg, boolean isDanWu) {
        this.isAuthor = isAuthor;
        this.msg = msg;
        this.isDanwu = isDanWu;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isDanwu() {
        return isDanwu;
    }

    public void setDanwu(boolean danwu) {
        isDanwu = danwu;
    }
}
