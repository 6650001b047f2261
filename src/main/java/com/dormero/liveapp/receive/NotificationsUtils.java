package com.dormero.liveapp.receive;

import androidx.core.app.NotificationManagerCompat;

import com.dormero.liveapp.App;

public class NotificationsUtils {

    /**
     * Whether the user lets this app post notifications.
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(App.getAppContext()).areNotificationsEnabled();
    }
}
