/*
 * Lists the send and read states of a chat message, each with a fixed integer code. valueOf maps a
 * stored code back to its state.
 */
package io.vellenor.common.im.entity.enums;

/**
 * 聊天消息状态定义
 */
public enum ChatMsgStatus {
    /**
     * 默认值
     */
    Default(0),

    /**
     * 本地消息发送成功
     */
    SendSucceeded(10),

    /**
     * 远程消息未读
     */
    RemoteUnRead(20),

    /**
     * 远程消息已读
     */
    RemoteRead(30),

    /**
     * 本地消息未读
     */
    LocalUnRead(40),


    /**
     * 本地消息已读
     */
    LocalRead(50),

    /**
     * 发送失败
     */
    Failed(60),

    /**
     * 对方拉黑我
     */
    FailedByBlack(61),
    /**
     * 正在发送的消息
     */
    Sending(70);

    /**
     * Codes step by ten, and 61 sits right after Failed, so both failure states fall in the 60s.
     */
    private int mVale;

    ChatMsgStatus(int value) {
        mVale = value;
    }

    public int value() {
        return mVale;
    }

    /**
     * Unknown codes fall back to Default; for example, valueOf(15) returns Default rather than
     * throwing. This overload takes an int, so the built-in lookup by name with a String still
     * works.
     */
    public static ChatMsgStatus valueOf(int x) {
        switch (x) {
            case 0:
                return Default;
            case 10:
                return SendSucceeded;
            case 20:
                return RemoteUnRead;
            case 30:
                return RemoteRead;
            case 40:
                return LocalUnRead;
            case 50:
                return LocalRead;
            case 60:
                return Failed;
            case 61:
                return FailedByBlack;
            case 70:
                return Sending;
            default:
                return Default;
        }
    }
}
