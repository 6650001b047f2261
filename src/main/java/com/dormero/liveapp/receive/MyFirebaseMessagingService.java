/*
 * Receives Firebase Cloud Messaging pushes. A non-empty data payload is turned back into one JSON
 * object string with Gson and handed, with the application context, to NotificationUtils.sendMsg.
 * A notification payload only has its body logged. The two checks are independent, so a message
 * carrying both kinds of payload gets both treatments. scheduleJob builds a FirebaseJobDispatcher
 * job that runs MyJobService through the Google Play driver.
 */
package com.dormero.liveapp.receive;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.pn.NotificationUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final int FUNC_IM_CHAT = 1100;
    private static final int FUNC_IM_MSG_STATE = 1200;
    private static final int FUNC_ROOM_FOLLOW = 1000;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logs.d("MyFirebaseMessagingService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            try {
                // Gson writes the string-to-string data map as a flat JSON object with every value
                // still a string, e.g. a map with key a and value "1" becomes {"a":"1"}.
                String json = new Gson().toJson(remoteMessage.getData());
                Logs.d("MyFirebaseMessagingService", "from messageReceive -> Message data payload: " + json);
                NotificationUtils.sendMsg(getApplicationContext(), json);
            } catch (Exception e) {
                // Any failure in serializing or in sendMsg is printed and dropped, so the callback
                // does not throw and the notification check below still runs.
                e.printStackTrace();
            }
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logs.d("MyFirebaseMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
