/*
 * Lazily created singleton that turns raw IM payload strings into local chat updates. init must
 * run first, because onUpdateMsgState and onReceiveMessage use the stored context, identity and
 * DbManager without checking them; only cleanUnRead tolerates a missing DbManager. A received
 * message is decoded with Gson, filtered by receiver account, marked as incoming and locally
 * unread, broadcast, saved through DbManager, and handed back inside the notification intent when
 * the app is in the background. A read-state payload marks the stored message as remote-read and
 * broadcasts the other party's account.
 */
package io.vellenor.common.im.Manager;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.vellenor.common.enums.EnumBusinessTypeSerializer;
import io.vellenor.common.im.db.DbManager;
import io.vellenor.common.im.entity.ChatMessage;
import io.vellenor.common.im.entity.ChatMyself;
import io.vellenor.common.im.entity.enums.ChatMsgStatus;
import io.vellenor.common.im.entity.enums.ChatMsgType;
import io.vellenor.common.im.entity.enums.ChatSourceType;
import io.vellenor.common.log.Logger;
import io.vellenor.common.util.Util;

import org.json.JSONObject;

public class ChatManager {
    private final static String TAG = "ChatManager";
    private static ChatManager sInstance;
    private Context mContext;
    private ChatMyself mChatMyself;
    public static final String BUNDLE_KEY_CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String BROADCAST_IM_CHAT = "BROADCAST_IM_CHAT";
    public static final String BROADCAST_IM_CHAT_STATE = "BROADCAST_IM_CHAT_STATE";
    private DbManager mDbManager;
    private Intent mNotificationTargetIntent;

    /**
     * The second null check inside the lock keeps two racing threads from both building an
     * instance.
     */
    public static ChatManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否已经初始化了
     */
    public boolean isInit() {
        // It stays false until init is given a non-null ChatMyself.
        return mChatMyself != null;
    }

    private ChatManager() {
    }

    /**
     * Calling again replaces the context, the identity and the DbManager.
     */
    public void init(Context context, ChatMyself chatMyself) {
        mContext = context;
        mChatMyself = chatMyself;
        mDbManager = new DbManager(context);
    }


    /**
     * This one intent is reused and changed on every background message, so it must be set before
     * onReceiveMessage runs with isForeground false.
     */
    public void setNotificationTargetIntent(Intent notificationTargetIntent) {
        mNotificationTargetIntent = notificationTargetIntent;
    }

    public void cleanUnRead(final String account) {
        try {
            // Before init this does nothing; failures are printed, not rethrown.
            if (mDbManager != null) {
                mDbManager.cleanUnRead(account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收消息更新状态
     *
     * @param data
     */
    public void onUpdateMsgState(String data) {
        if (Util.isNullOrEmpty(data)) {
            Logger.d(TAG, "onUpdateMsgState:  数据为：" + data);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string when the key is absent, so a payload without
            // message_id ends at the next check.
            String messageId = jsonObject.optString("message_id");
            if (Util.isNullOrEmpty(messageId)) {
                return;
            }
            // The account returned by DbManager is broadcast under "data" so listeners can refresh
            // that conversation.
            String otherAccount = mDbManager.updateMsgState(messageId, ChatMsgStatus.RemoteRead.value());
            Intent intent = new Intent(BROADCAST_IM_CHAT_STATE);
            intent.putExtra("data", otherAccount);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到消息
     *
     * @param data
     * @param isForeground 是否在前台
     */
    public Intent onReceiveMessage(String data, boolean isForeground) {
        // The adapter is registered so the numeric business type in the payload maps back to
        // ChatMsgType.
        GsonBuilder gsonb = new GsonBuilder();
        EnumBusinessTypeSerializer enumBusinessTypeCunstome = new EnumBusinessTypeSerializer();
        gsonb.registerTypeAdapter(ChatMsgType.class, enumBusinessTypeCunstome);
        Gson gson = gsonb.create();
        ChatMessage chatMessage = gson.fromJson(data, ChatMessage.class);
        String receiveAccount = chatMessage.getReceive_account();
        String myAccount = mChatMyself.getAccount();
        // An empty receiver is accepted; otherwise it must equal our own account or "all", so
        // "all" passes and another user's account returns null.
        if (!Util.isNullOrEmpty(receiveAccount)) {
            //非自己的消息或者非公共的消息，不处理
            if (!receiveAccount.equals(myAccount) && !receiveAccount.equals("all")) {
                return null;
            }
        }

        // These are set before both the broadcast and the save, so both carry the incoming, unread
        // state.
        chatMessage.setSource_type(ChatSourceType.Other);
        chatMessage.setChatMsgStatus(ChatMsgStatus.LocalUnRead);
        Intent intent = new Intent(BROADCAST_IM_CHAT);
        intent.putExtra("data", chatMessage);
        mContext.sendBroadcast(intent);
        // The same gson is passed so that gift content is serialized with the same configuration.
        mDbManager.insertOrUpdateChatMessage(gson, chatMessage);
        //在前台就不要发通知了
        if (!isForeground) {
            // Each background message overwrites this extra, so the returned intent holds only the
            // latest message.
            mNotificationTargetIntent.putExtra(BUNDLE_KEY_CHAT_MESSAGE, chatMessage);
            return mNotificationTargetIntent;
        } else {
            return null;
        }
    }

}
