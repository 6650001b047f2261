/*
 * Holds one chat message: its text or gift content, the sender's profile fields, the receiving
 * account, direction, type and delivery status. Gson can fill it from JSON, and it moves between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same fixed order. Two messages are equal when their message ids match.
 */
package io.vellenor.common.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.vellenor.common.im.entity.enums.ChatMsgStatus;
import io.vellenor.common.im.entity.enums.ChatMsgType;
import io.vellenor.common.im.entity.enums.ChatSourceType;

/**
 * 礼物聊天的数据封装
 */
public class ChatMessage implements Parcelable {

    /**
     * This field alone decides equality; see equals.
     */
    private String message_id;
    private ChatSourceType source_type; //聊天是自己发出还是别人发给自己的
    private ChatMsgType business_type;
    /**
     * Starts as Default, so a new message has a status before any is set.
     */
    private ChatMsgStatus chatMsgStatus = ChatMsgStatus.Default;
    private int im_code;
    private String account;
    private String receive_account; //接收account
    private String nickname;
    /**
     * Gson reads this field from either the head_url or the pic_head_low key, and writes it back
     * as head_url.
     */
    @SerializedName(value = "head_url", alternate = {"pic_head_low"})
    private String head_url;
    private int sex;
    private int age;
    private int auth_state;
    private long time;

    private String message; //文字消息
    private Gift gift; //礼物消息


    public ChatMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method but not the other shifts every later read. Enums go through readValue
     * as Serializable values, so a null enum field comes back as null.
     */
    protected ChatMessage(Parcel in) {
        message_id = in.readString();
        business_type = (ChatMsgType) in.readValue(ChatMsgType.class.getClassLoader());
        account = in.readString();
        receive_account = in.readString();
        nickname = in.readString();
        head_url = in.readString();
        sex = in.readInt();
        age = in.readInt();
        auth_state = in.readInt();
        time = in.readLong();
        message = in.readString();
        // The gift was written with writeParcelable, so it is rebuilt through Gift's CREATOR,
        // found with this class loader.
        gift = in.readParcelable(Gift.class.getClassLoader());
        source_type = (ChatSourceType) in.readValue(ChatSourceType.class.getClassLoader());
        chatMsgStatus = (ChatMsgStatus) in.readValue(ChatMsgStatus.class.getClassLoader());
    }

    public void setChatMsgStatus(ChatMsgStatus chatMsgStatus) {
        this.chatMsgStatus = chatMsgStatus;
    }

    public ChatMsgStatus getChatMsgStatus() {
        return chatMsgStatus;
    }

    public void setReceive_account(String receive_account) {
        this.receive_account = receive_account;
    }

    public String getReceive_account() {
        return receive_account;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setSource_type(ChatSourceType source_type) {
        this.source_type = source_type;
    }

    public ChatSourceType getSource_type() {
        return source_type;
    }

    public void setBusiness_type(ChatMsgType business_type) {
        this.business_type = business_type;
    }

    public ChatMsgType getBusiness_type() {
        return business_type;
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


    public void setGift(Gift gift) {
        this.gift = gift;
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

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Gift getGift() {
        return gift;
    }

    /**
     * Compares only message ids, so two copies of one message with different statuses are equal.
     * This lets List.indexOf or contains find a message by id alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ChatMessage chatMessage = (ChatMessage) obj;
        if (!this.getMessage_id().equals(chatMessage.getMessage_id())) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message_id);
        dest.writeValue(business_type);
        dest.writeString(account);
        dest.writeString(receive_account);
        dest.writeString(nickname);
        dest.writeString(head_url);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeInt(auth_state);
        dest.writeLong(time);
        dest.writeString(message);
        dest.writeParcelable(gift, flags);
        dest.writeValue(source_type);
        dest.writeValue(chatMsgStatus);
    }

    /**
     * Android uses this field to rebuild a message, or an array of them, from a Parcel.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
