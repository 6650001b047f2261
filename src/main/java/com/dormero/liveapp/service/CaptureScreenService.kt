/*
 * Runs screen capture as a foreground service. On each start it posts an ongoing notification,
 * builds a MediaProjection from the result code and data Intent passed as extras, and hands that
 * projection to ScreenCaptureManager. The notification is posted by createNotificationChannel,
 * which also calls startForeground, so the service is already in the foreground when the
 * projection is requested. onDestroy removes the notification and stops the projection.
 */
package com.dormero.liveapp.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder

import com.zenvitor.libstreaming.game.flappy.MainActivity
import com.dormero.liveapp.R
import com.dormero.liveapp.util.ScreenCaptureManager

class CaptureScreenService : Service() {

    private var mResultCode: Int = -1
    private var mResultData = Intent()
    private lateinit var projectionManager: MediaProjectionManager
    private var mMediaProjection: MediaProjection? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationChannel();
        // Falls back to -1 when the intent is null or has no "code" extra.
        mResultCode = intent?.getIntExtra("code", -1) ?: -1;
        // Without a "data" extra the previous Intent is kept, which is an empty Intent on the
        // first start.
        mResultData = intent?.getParcelableExtra<Intent>("data")?: mResultData;
        projectionManager = applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
                as MediaProjectionManager;
        mMediaProjection =projectionManager.getMediaProjection(mResultCode,mResultData)
        // The projection is nullable, so ScreenCaptureManager is started only when one was
        // created.
        mMediaProjection?.let { ScreenCaptureManager.start(it) }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
        mMediaProjection?.stop();
        mMediaProjection = null
    }

    private fun createNotificationChannel() {
        val builder = Notification.Builder(this.applicationContext)
        val nfIntent = Intent(this,MainActivity::class.java)
        builder.setContentIntent(PendingIntent.getActivity(this,0,nfIntent,0))
                .setLargeIcon(BitmapFactory.decodeResource(this.resources,R.drawable.ic_launcher))
                .setContentTitle("截圖中")
                .setSmallIcon((R.drawable.ic_notification_small_icon))
                .setContentText("截圖中")
                .setWhen(System.currentTimeMillis());
        // From API 26 a notification must name a channel, and the channel with this same id is
        // created just below, before build.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("screen_shot")
        }
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel("screen_shot", "screen_shot",
                    NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }
        val notification = builder.build();
        startForeground(110,notification)
    }


}
