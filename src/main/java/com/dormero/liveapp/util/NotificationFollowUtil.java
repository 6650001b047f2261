/*
 * Turns push payloads into either a launch Intent or a system notification. Each of the four
 * public methods parses its data string, using org.json for live pushes and Gson for the others,
 * and then picks a target activity. The live and trend methods send the user to
 * AdvertisementActivity with a marker extra when the app isn't ready: no app context, logged out,
 * or, for some live types, no database name. When a LauncherListener is passed, the intent goes to
 * it and nothing is posted; for live pushes this holds only outside a room. Otherwise the intent
 * is wrapped in a PendingIntent and shown on a per-type channel from Android O, or through
 * NotificationCompat before that.
 */
package com.dormero.liveapp.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.push.SysLinkImBean;
import com.dormero.liveapp.bean.push.TrendEditMessage;
import com.dormero.liveapp.bean.push.TrendMessage;
import com.dormero.liveapp.ui.infor.activity.ContributionRankActivity;
import com.dormero.liveapp.ui.login.activity.AdvertisementActivity;
import com.dormero.liveapp.ui.login.activity.FollowNotificationActivity;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;
import com.dormero.liveapp.ui.trends.activity.TrendInfoActivity;
import com.dormero.liveapp.util.pn.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知分发类
 */
public class NotificationFollowUtil {

    /**
     * Builds a LiveItemBean from a live-start push. Unless the live belongs to the signed-in
     * account, it then opens the room or posts a notification for it. Missing JSON keys take the
     * opt defaults: empty string, 0 or false.
     */
    public static void notificationFollowInRoom(Context mContext, String data, NotificationUtils.LauncherListener listener) {
        Logs.d("MyFirebase", "receive follower start Live");
        JSONObject json = null;
        try {
            json = new JSONObject(data);
            LiveItemBean listItemBean = new LiveItemBean();
            // This inner catch means a failing setter leaves the later fields unset without
            // abandoning the push.
            try {
                listItemBean.setAccount(json.optString("account"));
                listItemBean.setNickname(json.optString("nickname"));
                listItemBean.setPic_head_low(json.optString("pic_head_low"));
                listItemBean.setLive_id(json.optInt("live_id"));
                listItemBean.setLive_stream_id(json.optString("live_stream_id"));
                listItemBean.setLive_type(json.optInt("live_type"));
                listItemBean.setStore_id(json.optInt("store_id"));
                listItemBean.setIs_horizontal(json.optBoolean("is_horizontal"));
                listItemBean.setLive_flv_url(json.optString("live_flv_url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // live_type is read from the JSON again rather than from the bean; both give 0 when
            // the key is absent.
            int live_type = json.optInt("live_type");
            // Pushes about the user's own live are dropped. With no "account" key and no saved
            // ACCOUNT, both sides are "" and the push is dropped as well.
            if (listItemBean.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                return;
            }
            String title = json.optString("title");
            String message = json.optString("message");
            Intent intent;
            String flvUrl = json.optString("live_flv_url");
            // Type 10 is gated on the app context and the login state. Other types are gated on
            // App.mApp's database name, and only they carry flvUrl as a separate extra.
            if (live_type == 10) {
                if (App.getAppContext() == null) {
                    // This branch passes the liveItem extra so the launch screen can route to the
                    // room.
                    intent = new Intent(mContext, AdvertisementActivity.class);
                    intent.putExtra("liveItem", listItemBean);
                } else {
                    if (App.mApp.isLoginOut()) {
                        intent = new Intent(mContext, AdvertisementActivity.class);
                        intent.putExtra("liveItem", listItemBean);
                    } else {
                        intent = new Intent(mContext, FollowNotificationActivity.class);
                        intent.putExtra("liveItem", listItemBean);
                        intent.putExtra("title", title);
                        intent.putExtra("message", message);
                    }
                }
            } else {
                if (App.mApp.getDbName() == null) {
                    intent = new Intent(mContext, AdvertisementActivity.class);
                    intent.putExtra("liveItem", listItemBean);
                } else {
                    intent = new Intent(mContext, FollowNotificationActivity.class);
                    intent.putExtra("liveItem", listItemBean);
                    intent.putExtra("title", title);
                    intent.putExtra("message", message);
                }
                // flvUrl is attached only when it is non-empty; the bean carries the same URL
                // either way.
                if (!TextUtils.isEmpty(flvUrl)) {
                    intent.putExtra("flvUrl", flvUrl);
                }
            }

            // Inside a room the listener is bypassed, so the push always becomes a notification
            // there.
            if (listener != null && !C.IN_ROOM) {
                Logs.d("MyFirebase", "start activity" + intent);
                listener.onIntentCreate(intent);
                return;
            }
            PendingIntent pendingIntent;
            // Inside a room, the PendingIntent wraps an empty Intent with request code 0 instead
            // of the intent built above.
            if (C.IN_ROOM) {
                pendingIntent = PendingIntent.getActivity(mContext, 0,
                        new Intent(), 0);
            } else {
                // A request code taken from the current time gives each notification its own
                // PendingIntent, so a new one does not overwrite the extras behind earlier ones.
                pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification;
            // From Android O a notification needs a channel. Creating an existing channel again
            // with the same id does nothing, so this can run on every push.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("follow_live", "follow", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
                notification = new Notification.Builder(mContext)
                        .setChannelId("follow_live")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setSmallIcon(R.drawable.ic_notification_small_icon)
                        .build();
            } else {
                // Before O there are no channels; sound comes from DEFAULT_SOUND on this builder.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setSmallIcon(R.drawable.ic_notification_small_icon) //图标
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setOngoing(true);
                notification = mBuilder.build();
            }
            // Assigning the field replaces every flag the builder set, such as the ongoing flag
            // from setOngoing(true), and leaves only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL; //在通知栏上点击此通知后自动清除此通知
            // The id is the current time in milliseconds cast to int. It wraps around but differs
            // from push to push, so only two notifications posted in the same millisecond would
            // replace each other.
            mNotificationManager.notify((int) System.currentTimeMillis(), notification);//通知一下才会生效哦！
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the link from a system-link push in ContributionRankActivity with type 2, passing the
     * link URL and title as extras.
     */
    public static void notificationSysLink(Context mContext, String data, NotificationUtils.LauncherListener listener) {
        try {
            Gson gson = new Gson();
            // For a null or empty data string Gson returns null. The next bean call then throws
            // into the catch below, and nothing is shown.
            SysLinkImBean bean = gson.fromJson(data, SysLinkImBean.class);
            Intent intent;
            intent = new Intent(mContext, ContributionRankActivity.class);
            intent.putExtra("url", bean.getLink_url());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("type", 2);
            // Unlike the live push, this method hands the intent to the listener even while in a
            // room.
            if (listener != null) {
                listener.onIntentCreate(intent);
                return;
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity.
            // Posting a new link therefore rewrites the extras behind earlier link notifications
            // still in the tray.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Each push type has its own channel id, so the system lets the user control these
                // notifications separately from the other three types.
                NotificationChannel channel = new NotificationChannel("sys_link", "link", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
                notification = new Notification.Builder(mContext)
                        .setChannelId("sys_link")
                        .setContentTitle(bean.getTitle())
                        .setContentText(bean.getMessage())
                        .setTicker(mContext.getResources().getString(R.string.dialog_tishi))
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setSmallIcon(R.drawable.ic_notification_small_icon) //图标
                        .build();
            } else {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setContentTitle(bean.getTitle())
                        .setContentText(bean.getMessage())
                        .setTicker(mContext.getResources().getString(R.string.dialog_tishi))
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setSmallIcon(R.drawable.ic_notification_small_icon) //图标
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setOngoing(true);
                notification = mBuilder.build();
            }
            notification.flags = Notification.FLAG_AUTO_CANCEL; //在通知栏上点击此通知后自动清除此通知
            mNotificationManager.notify((int) System.currentTimeMillis(), notification);//通知一下才会生效哦！
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a trend-message push into a route to that trend. A logged-in user goes to
     * TrendInfoActivity; otherwise the user goes to the launch screen.
     */
    public static void notificationTrendMsg(Context mContext, String data, NotificationUtils.LauncherListener listener) {
        try {
            Gson gson = new Gson();
            TrendMessage message = gson.fromJson(data, TrendMessage.class);
            Intent intent;
            if (App.getAppContext() == null) {
                intent = new Intent(mContext, AdvertisementActivity.class);
                // The launch screen gets the trend id under "trendItem", while the detail screen
                // gets it under "TREND_MSG".
                intent.putExtra("trendItem", message.getExtend_id());
            } else {
                if (App.mApp.isLoginOut()) {
                    intent = new Intent(mContext, AdvertisementActivity.class);
                    intent.putExtra("trendItem", message.getExtend_id());
                } else {
                    intent = new Intent(mContext, TrendInfoActivity.class);
                    intent.putExtra("TREND_MSG", message.getExtend_id());
                }
            }
            // With a listener the intent is handed over and no notification is posted, whatever
            // the room state.
            if (listener != null) {
                listener.onIntentCreate(intent);
                return;
            }
            // As with system links, the shared request code 0 means a newer trend notification
            // rewrites the extras of an older one still shown.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("sys_trend", "trend", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
                notification = new Notification.Builder(mContext)
                        .setChannelId("sys_trend")
                        .setContentTitle(message.getNickname())
                        .setContentText(message.getMessage())
                        .setTicker(message.getNickname())
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setSmallIcon(R.drawable.ic_notification_small_icon) //图标
                        .build();
            } else {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setContentTitle(message.getNickname())
                        .setContentText(message.getMessage())
                        .setTicker(message.getNickname())
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setSmallIcon(R.drawable.ic_notification_small_icon) //图标
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setOngoing(true);
                notification = mBuilder.build();
            }
            notification.flags = Notification.FLAG_AUTO_CANCEL; //在通知栏上点击此通知后自动清除此通知
            mNotificationManager.notify((int) System.currentTimeMillis(), notification);//通知一下才会生效哦！
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a publish push into a route to compose a trend. The launch screen gets a TREND_PUBLISH
     * marker, and a logged-in user goes straight to EditTrendsActivity with an empty image URL, an
     * empty code and type 3.
     */
    public static void notificationTrend(Context mContext, String data, NotificationUtils.LauncherListener listener) {
        try {
            Gson gson = new Gson();
            // The parsed message supplies only the notification's title, text and ticker; the
            // intent is the same for every payload.
            TrendEditMessage message = gson.fromJson(data, TrendEditMessage.class);
            Intent intent;
            if (App.getAppContext() == null) {
                intent = new Intent(mContext, AdvertisementActivity.class);
                intent.putExtra("TREND_PUBLISH", "TREND_PUBLISH");
            } else {
                if (App.mApp.isLoginOut()) {
                    intent = new Intent(mContext, AdvertisementActivity.class);
                    intent.putExtra("TREND_PUBLISH", "TREND_PUBLISH");
                } else {
                    intent = new Intent(mContext, EditTrendsActivity.class);
                    intent.putExtra("EDIT_TRENDS_IMAGEURL", "");
                    intent.putExtra("EDIT_TRENDS_TYPE", 3);
                    intent.putExtra("EDIT_TRENDS_CODE", "");
                    intent.putExtra("EDIT_GUIDE", 0);//是否需要引导页
                }
            }
            // With a listener the editor intent is handed over and no notification is posted.
            if (listener != null) {
                listener.onIntentCreate(intent);
                return;
            }
            // Request code 0 with FLAG_UPDATE_CURRENT again, so an earlier publish notification's
            // PendingIntent is reused and updated.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("sys_pub", "pub", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
                notification = new Notification.Builder(mContext)
                        .setChannelId("sys_pub")
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getMessage())
                        .setTicker(message.getTitle())
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setSmallIcon(R.drawable.ic_notification_small_icon) //图标
                        .build();
            } else {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getMessage())
                        .setTicker(message.getTitle())
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setSmallIcon(R.drawable.ic_notification_small_icon) //图标
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                        .setOngoing(true);
                notification = mBuilder.build();
            }
            // As in the other methods, this assignment clears the builder's ongoing flag and keeps
            // only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL; //在通知栏上点击此通知后自动清除此通知
            // The time-based id keeps a new publish notification from replacing one already shown.
            mNotificationManager.notify((int) System.currentTimeMillis(), notification);//通知一下才会生效哦！
        } catch (Exception e) {
            // A failure in parsing or posting is printed here, and the caller continues without a
            // notification.
            e.printStackTrace();
        }
    }
}
