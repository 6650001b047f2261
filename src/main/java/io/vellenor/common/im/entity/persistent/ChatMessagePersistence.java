/*
 * Holds a chat message as plain strings, ints and a long, with the business type, source type and
 * status of a ChatMessage stored as the int codes their value() returns. It is filled either all
 * at once by copying a ChatMessage, partly through the five-argument constructor, or field by
 * field through the setters after the no-argument constructor. The getters return the stored
 * values unchanged, and nothing here converts the int codes back.
 */
package io.vellenor.common.im.entity.persistent;

import io.vellenor.common.im.entity.ChatMessage;

public class ChatMessagePersistence {

    private String message_id;
    /**
     * Int code taken from value() of the ChatMessage business type, not the type itself.
     */
    private int business_type;
    private String account;
    private String nickname;
    private String head_url;
    private int sex;
    private int age;
    private int auth_state;
    private long time;
    private String message;
    private int source_type;
    /**
     * Status as an int code. Unlike the other fields its name is camel case, so its accessors are
     * setChatMsgStatus and getChatMsgStatus.
     */
    private int chatMsgStatus;

    /**
     * Leaves every field at its default (null for strings, 0 for numbers) so a caller can fill it
     * through the setters.
     */
    public ChatMessagePersistence() {
    }

    /**
     * Copies every property of message. A null message throws NullPointerException, and the
     * business type, source type and status getters must each return non-null because value() is
     * called on their results.
     */
    public ChatMessagePersistence(ChatMessage message) {
        this.message_id = message.getMessage_id();
        this.business_type = message.getBusiness_type().value();
        this.account = message.getAccount();
        this.nickname = message.getNickname();
        this.head_url = message.getHead_url();
        this.sex = message.getSex();
        this.age = message.getAge();
        this.auth_state = message.getAuth_state();
        this.time = message.getTime();
        this.message = message.getMessage();
        this.source_type = message.getSource_type().value();
        this.chatMsgStatus = message.getChatMsgStatus().value();
    }

    /**
     * Sets only the id, the three int codes and the text. Account, nickname, head_url, sex, age,
     * auth_state and time keep their defaults of null or 0.
     */
    public ChatMessagePersistence(String message_id, int business_type,
                                  int source_type,
                                  int chatMsgStatus, String message) {
        this.message_id = message_id;
        this.business_type = business_type;
        this.source_type = source_type;
        this.chatMsgStatus = chatMsgStatus;
        this.message = message;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }


    public void setAuth_state(int auth_state) {
        this.auth_state = auth_state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setChatMsgStatus(int chatMsgStatus) {
        this.chatMsgStatus = chatMsgStatus;
    }

    public String getMessage_id() {
        return message_id;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }


    public int getAuth_state() {
        return auth_state;
    }

    public long getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getChatMsgStatus() {
        return chatMsgStatus;
    }
}
