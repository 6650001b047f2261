/*
 * Shows one Toast in its own overlay window each time the service is started. The start intent's
 * extras supply the delay, display time, colours, position and message. The Toast is inflated from
 * anim_toast_message, wrapped in a full-width FrameLayout, and that container is added to the
 * WindowManager. The service then stops itself.
 */
package com.dormero.liveapp.widget.view.toast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dormero.liveapp.R;

public class FloatWindowService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long time, delay;
        int backgroundColor, textColor;
        Toast.Position position;
        String message;

        // Missing extras read as 0, and the colour checks below treat 0 as keeping the layout's
        // own colours.
        delay = intent.getLongExtra("delay", 0);
        time = intent.getLongExtra("time", 0);
        backgroundColor = intent.getIntExtra("backgroundColor", 0);
        textColor = intent.getIntExtra("textColor", 0);
        position = (Toast.Position) intent.getSerializableExtra("position");
        message = intent.getStringExtra("message");

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.RGBA_8888;
        // 设置 Window flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Any value other than BOTTOM, including a missing position extra, places the window at
        // the top.
        params.gravity = position == Toast.Position.BOTTOM? Gravity.BOTTOM : Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The layout's root view must be a Toast for this cast to succeed.
        Toast toast = (Toast) LayoutInflater.from(this).inflate(R.layout.anim_toast_message, null);
        toast.setText(message);
        toast.setPosition(position);
        toast.setTime(time);
        toast.show(delay);
        if(backgroundColor != 0){
            toast.setBackground(backgroundColor);
        }
        if(textColor != 0){
            toast.setTextColor(textColor);
        }

        FrameLayout parent = new FrameLayout(this);
        parent.setTag("service_parent");
        parent.addView(toast);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        windowManager.addView(parent, params);
        // The window added above is not removed here, so it outlives the stopped service.
        stopSelf();
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
