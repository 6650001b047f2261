/*
 * Stores chat rows and updates read state, creating a new ChatDbHelper from the saved context on
 * every call. A ChatMessage is wrapped in a ChatMessagePersistence before it is written.
 */
package io.vellenor.common.im.db;

import android.content.Context;

import com.google.gson.Gson;

import io.vellenor.common.im.entity.ChatMessage;
import io.vellenor.common.im.entity.persistent.ChatMessagePersistence;

public class DbManager {
    private Context mContext;

    public DbManager(Context context) {
        mContext = context;
    }

    public void insertOrUpdateChatMessage(Gson gson, ChatMessage chatMessage) {
        ChatMessagePersistence chatMessagePersistence = new ChatMessagePersistence(chatMessage);
        // Only Gift replaces the stored message text with the JSON of getGift(); other types keep
        // what the ChatMessagePersistence constructor set.
        switch (chatMessage.getBusiness_type()) {
            case Gift:
                chatMessagePersistence.setMessage(gson.toJson(chatMessage.getGift()));
                break;
            default:
                break;
        }
        //写入聊天信息
        ChatDbHelper chatDbHelper = new ChatDbHelper(mContext);
        chatDbHelper.insertOrUpdate(chatMessagePersistence);
    }

    /**
     * ChatManager passes the message id here and gets back the account that ChatDbHelper returns.
     */
    public String updateMsgState(String data, int status) {
        ChatDbHelper chatDbHelper = new ChatDbHelper(mContext);
        return chatDbHelper.updateMsgState(data, status);
    }


    public void cleanUnRead(String account) {
        ChatDbHelper chatDbHelper = new ChatDbHelper(mContext);
        chatDbHelper.clearFriendUnRead(account);
    }
}
