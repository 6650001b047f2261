/*
 * Dispatches a push payload, given as a JSON string, by its integer "im_code": each known code
 * goes to a follow, chat, link, message-state or trend handler, and the boolean result tells the
 * caller whether the push was handled. Chat-related codes first make sure ChatManager is
 * initialized through App.initChatManager(). When a LauncherListener is passed, chat pushes hand
 * their Intent to it instead of posting a notification, while the NotificationFollowUtil handlers
 * receive the listener themselves. The "IM_DISTURB" and "TREND_DISTURB" preferences default to
 * true, and a false value drops the pushes they gate.
 */
package com.dormero.liveapp.util.pn;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.push.TrendMessage;
import com.dormero.liveapp.util.NotificationFollowUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;

import io.vellenor.common.im.Manager.ChatManager;
import io.vellenor.common.util.NotificationUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    /**
     * Public push code for a chat-style push. It is handled in sendMsg without the ChatManager
     * init check or the disturb preference.
     */
    public static final int CLIPPY_PUSH = 1600;

    private static final int FUNC_ROOM_FOLLOW = 1000;
    private static final int FUNC_IM_CHAT = 1100;
    private static final int FUNC_IM_MSG_STATE = 1200;

    private static final int FUNC_SYSTEM_LINK = 1500;
    private static final int FUNC_SYSTEM_MSG = 2000;

    private static final int FUNC_SYSTEM_TREND = 7100;
    private static final int FUNC_SYSTEM_PRODUCT = 7001;

    /**
     * Overload with no listener, so chat pushes are posted as system notifications.
     */
    public static boolean sendMsg(Context context, String body) {
        return sendMsg(context, body, null);
    }

    public static boolean sendMsg(Context context, String body, LauncherListener launcherListener) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optInt yields 0 when "im_code" is missing or cannot be read as a number, so such
            // bodies return false without reaching any handler.
            int code = jsonObject.optInt("im_code");
            if (code == 0){
                return false;
            }

            switch (code) {
                case FUNC_ROOM_FOLLOW:
                    if (!SpUtil.getBooleanValue("IM_DISTURB",true)){
                        return false;
                    }
                    NotificationFollowUtil.notificationFollowInRoom(context, body, launcherListener);
                    break;
                case FUNC_IM_CHAT:
                    // Chat pushes need an initialized ChatManager, and a failed init reports the
                    // push as unhandled. After a fresh init, an empty database name is rebuilt
                    // from the stored "ACCOUNT" value plus a fixed suffix.
                    if (!ChatManager.getInstance().isInit()) {
                        if (!App.initChatManager()) {
                            return false;
                        } else {
                            if (Util.isNullOrEmpty(App.mApp.getDbName())) {
                                App.mApp.setDbName(SpUtil.getStringValue("ACCOUNT", "") + "_-2147483648.db");
                            }
                        }
                    }
                    // The same body is parsed again into TrendMessage. A push_type of 0 marks a
                    // plain chat message gated by "IM_DISTURB", and any other value marks a trend
                    // message gated by "TREND_DISTURB".
                    TrendMessage trendMessage = new Gson().fromJson(body, TrendMessage.class);
                    if (trendMessage.getPush_type() == 0){
                        if (!SpUtil.getBooleanValue("IM_DISTURB",true)){
                            return false;
                        }
                        Intent intent = ChatManager.getInstance().onReceiveMessage(body, C.IN_ROOM);
                        if (launcherListener != null) {
                            launcherListener.onIntentCreate(intent);
                        } else {
                            NotificationUtil.notificationChatMessage(context, intent, R.drawable.ic_notification_small_icon, R.drawable.ic_launcher);
                        }
                    }else{
                        if (!SpUtil.getBooleanValue("TREND_DISTURB",true)){
                            return false;
                        }
                        NotificationFollowUtil.notificationTrendMsg(context, body, launcherListener);
                    }
                    break;
                case FUNC_SYSTEM_LINK:
                    NotificationFollowUtil.notificationSysLink(context, body, launcherListener);
                    break;
                case FUNC_IM_MSG_STATE:
                    // Message-state updates also need the ChatManager, but unlike FUNC_IM_CHAT no
                    // database name is set after init.
                    if (!ChatManager.getInstance().isInit()) {
                        if (!App.initChatManager()) {
                            return false;
                        }
                    }
                    ChatManager.getInstance().onUpdateMsgState(body);
                    break;
                case FUNC_SYSTEM_TREND:
                    // the notification is shown, but the message is still reported as not handled
                    NotificationFollowUtil.notificationTrend(context, body, launcherListener);
                    return false;
                case CLIPPY_PUSH:
                    Intent intent = ChatManager.getInstance().onReceiveMessage(body, C.IN_ROOM);
                    if (launcherListener != null) {
                        launcherListener.onIntentCreate(intent);
                    } else {
                        NotificationUtil.notificationChatMessage(context, intent, R.drawable.ic_notification_small_icon, R.drawable.ic_launcher);
                    }
                    break;
                default:
                    return false;
            }
            // Reached only by cases that break out of the switch. Every early return above reports
            // the push as not handled.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Receives the chat Intent in place of a posted notification, letting the caller decide how to
     * open it.
     */
    public interface LauncherListener {
        void onIntentCreate(Intent intent);
    }
}
