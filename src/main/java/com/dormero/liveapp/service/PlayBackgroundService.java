package com.dormero.liveapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the room's playback process alive while the player is in the background. PlayActivity
 * stops it when it comes back to the foreground.
 */
public class PlayBackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
