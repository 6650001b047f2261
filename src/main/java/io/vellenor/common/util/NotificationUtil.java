/*
 * Posts chat-message notifications and cancels them later. The public entry reads a ChatMessage
 * parcelable stored under "CHAT_MESSAGE" in the intent's extras. A private builder then shows it
 * with the sender's nickname as title and the text as body. Every posted id goes into the shared
 * static list, which cancelMessage walks to cancel each one.
 */
package io.vellenor.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import io.vellenor.common.im.entity.ChatMessage;

import java.util.ArrayList;

public class NotificationUtil {

    /**
     * Ids of every notification posted here, in posting order.
     */
    public static ArrayList<Integer> list = new ArrayList<Integer>();

    public static void notificationChatMessage(Context context, Intent intent, int smallIcon, int height) {
        if (intent == null) {
            return;
        }
        // Nothing is posted if the intent has no extras or holds no message under that key.
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            ChatMessage message = bundle.getParcelable("CHAT_MESSAGE");

            if (message == null) {
                return;
            }

            notificationChatMessage(context, message, intent, smallIcon, height, message.getMessage_id());
        }
    }

    /**
     * Any exception is printed and swallowed, so callers get no failure signal.
     */
    private static void notificationChatMessage(Context context, ChatMessage message, Intent intent, int smallIcon, int height, String tag) {
        if (context == null || message == null || intent == null) {
            return;
        }

        try {

            String number = message.getNickname();
            String messageText = message.getMessage();

            // Tapping the notification, or its full-screen launch, starts the activity named by
            // the caller's intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = null;

            final String channelId = "im_chat";

            // From Android 8.0 a notification must name a channel, so im_chat is registered before
            // building.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel mChannel = new NotificationChannel(channelId, "chat", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);

                Notification.Builder builder = new Notification.Builder(context)
                        .setChannelId(channelId)
                        .setContentTitle(number) // 消息通知栏标题
                        .setContentText(messageText) // 消息通知栏内容
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setSmallIcon(smallIcon);

                notification = builder.build();

            } else {
                // Older versions use the compat builder, which also adds the default sound and
                // marks it ongoing.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setContentTitle(number)
                        .setContentText(messageText)
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setSmallIcon(smallIcon)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setOngoing(true);

                notification = builder.build();
            }

            // Plain assignment replaces every flag the builder set, leaving only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            // The current time in milliseconds cast to int keeps only its low 32 bits.
            int notificationId = (int) System.currentTimeMillis();
            list.add(notificationId);
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelMessage(Context context) {
        // The list is not emptied, so later calls cancel the same ids again.
        for (int i = 0; i < list.size(); i++) {
            cancel(context, list.get(i));
        }
    }

    public static void cancel(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Integer.valueOf(notificationId));
    }
}
