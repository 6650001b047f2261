/*
 * Parses a push message's JSON text and republishes it on the default EventBus as an ImBean or an
 * EndLiveResult, so that screens subscribed to those types react to room and chat events. doMsg
 * first works out the live id and the message code. It then routes room-scoped codes only when the
 * app is inside that same live room, as recorded in C.IN_ROOM and C.IN_ROOM_LIVE_ID. Finally it
 * routes codes 1022, 2004 and 2005 whatever the room. Several codes get a system flag and a
 * localized text set before posting. onReceive does no work, so messages arrive through the static
 * doMsg.
 */
package com.dormero.liveapp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.io.vellenor.anim.bean.Gift;

import com.google.gson.Gson;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.EndLiveResult;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import vellenor.lib.utils.LogUtils;

public class YunBaReceiver extends BroadcastReceiver {
    private static final String REPORT_MSG_SHOW_NOTIFICARION = "1000";
    private static final String REPORT_MSG_SHOW_NOTIFICARION_FAILED = "1001";

    @Override
    public void onReceive(Context arg0, Intent intent) {
    }

    public static void doMsg(Context mContext, String message) {
        LogUtils.d("OneChat=======,msg=" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            int live_id = 0;
            int im_code=0;
            // isNull is true for both an absent key and a JSON null, so either gives 0. A value
            // that cannot be read as an int throws and ends in the catch below.
            int room_id = jsonObject.isNull("room_id") ? 0 : jsonObject.getInt("room_id");
            // Keys are tried in a fixed order. With a non-zero room_id only im_code is read and
            // live_id stays 0. Otherwise a non-zero live_id is paired with im_code. Failing that,
            // the short keys LB and IC are tried, and if LB is also 0 the code falls back to
            // im_code. Example: {"LB":7,"IC":1008} gives live_id 7 and im_code 1008.
            if (room_id == 0) {
                if (jsonObject.optInt("live_id") == 0) {
                    live_id = jsonObject.optInt("LB");
                    if (live_id == 0) {
                        im_code = jsonObject.optInt("im_code");
                    }else{
                        im_code = jsonObject.optInt("IC");
                    }
                } else {
                    live_id = jsonObject.optInt("live_id");
                    im_code = jsonObject.optInt("im_code");
                }
            }else{
                im_code = jsonObject.optInt("im_code");
            }
            Gson gson = new Gson();
            // Room messages are only handled while inside the matching live room
            if (C.IN_ROOM && live_id != 0 && live_id == C.IN_ROOM_LIVE_ID) {
                // None of these codes appears in the later switch, so each message is posted at
                // most once; codes not listed here are ignored in this switch.
                switch (im_code) {
                    case 1005:
                    case 1006:
                    case 1400:
                    case 1021:
                    case 7000:
                        // These codes are posted exactly as parsed, with no system flag and no
                        // replacement text.
                        ImBean bean1 = gson.fromJson(message, ImBean.class);
                        EventBus.getDefault().post(bean1);
                        break;
                    case 1002://进入房间
                        ImBean bean2 = gson.fromJson(message, ImBean.class);
                        // The incoming msg is replaced with the localized enter-room text.
                        bean2.isSys = true;
                        bean2.msg = mContext.getString(R.string.live_room_enter_tip);
                        EventBus.getDefault().post(bean2);
                        break;
                    case 1004://系统消息
                        ImBean bean3 = gson.fromJson(message, ImBean.class);
                        bean3.isSys = true;
                        // Unlike the other flagged cases, msg keeps the text that came in the
                        // payload.
                        EventBus.getDefault().post(bean3);
                        break;
                    case 1008://送礼
                        ImBean bean8 = gson.fromJson(message, ImBean.class);
                        bean8.isSys = true;
                        // The cached gift list is scanned for the message's gift_id. The loop does
                        // not stop at a match, so if ids repeat, the last matching name wins.
                        List giftList = SpUtil.getGiftDataList(C.Download.ANIM_LIST_NAME);
                        String name = "";
                        if (giftList != null && giftList.size() != 0) {
                            for (int i = 0; i < giftList.size(); i++) {
                                if (((Gift) giftList.get(i)).gift_id == bean8.gift_id) {
                                    name = ((Gift) giftList.get(i)).name;
                                }
                            }
                        }
                        // Without a cached name the payload's own gift_name is used; a cached name
                        // gets a leading space instead. Example: name Rose with gift_price 10
                        // passes " Rose(10SHELL)" as the format argument.
                        if (Util.isNullOrEmpty(name)) {
                            bean8.msg = mContext.getString(R.string.live_room_send_gift_tip, bean8.gift_name + "(" + bean8.gift_price + "SHELL)");
                        } else {
                            bean8.msg = mContext.getString(R.string.live_room_send_gift_tip, " " + name + "(" + bean8.gift_price + "SHELL)");
                        }
                        EventBus.getDefault().post(bean8);
                        break;
                    case 1018: //直播结束
                    case 1001:
                        // Both codes are parsed as EndLiveResult rather than ImBean, so they reach
                        // the end-of-live subscribers instead of the chat ones.
                        EndLiveResult result = gson.fromJson(message, EndLiveResult.class);
                        EventBus.getDefault().post(result);
                        break;
                    case 1014://主播暂离
                        ImBean bean11 = gson.fromJson(message, ImBean.class);
                        bean11.isSys = true;
                        bean11.msg = mContext.getString(R.string.anchor_leave_tip);
                        EventBus.getDefault().post(bean11);
                        break;
                    case 1015://主播回来
                        ImBean bean12 = gson.fromJson(message, ImBean.class);
                        bean12.isSys = true;
                        bean12.msg = mContext.getString(R.string.anchor_comeback_tip);
                        EventBus.getDefault().post(bean12);
                        break;
                    case 1016://禁言
                        ImBean bean13 = gson.fromJson(message, ImBean.class);
                        bean13.isSys = true;
                        // forbid selects banned_tip when true and cancel_banned_tip otherwise.
                        if (bean13.forbid) {
                            bean13.msg = mContext.getString(R.string.banned_tip);
                        } else {
                            bean13.msg = mContext.getString(R.string.cancel_banned_tip);
                        }
                        EventBus.getDefault().post(bean13);
                        break;
                    case 1017://管理员
                        ImBean bean14 = gson.fromJson(message, ImBean.class);
                        bean14.isSys = true;
                        // authorization selects set_manager_tip when true and cancel_manager_tip
                        // otherwise.
                        if (bean14.authorization) {
                            bean14.msg = mContext.getString(R.string.set_manager_tip);
                        } else {
                            bean14.msg = mContext.getString(R.string.cancel_manager_tip);
                        }
                        EventBus.getDefault().post(bean14);
                        break;
                }
            }
            // Runs for every message, inside a room or not, so these codes are delivered even when
            // live_id is 0.
            switch (im_code) {
                case 1022:
                    ImBean me = gson.fromJson(message, ImBean.class);
                    EventBus.getDefault().post(me);
                    break;
                case 2004:
                case 2005:
                    ImBean im = gson.fromJson(message, ImBean.class);
                    EventBus.getDefault().post(im);
                    break;
            }
        } catch (Exception e) {
            // A failure while reading the routing keys or while parsing with Gson is printed, and
            // that message is dropped without a post.
            e.printStackTrace();
        }
    }

}
