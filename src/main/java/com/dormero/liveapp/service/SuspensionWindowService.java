/*
 * Service that shows a floating window for a live item. Each start command carrying a LiveItemBean
 * under EXT_LIVE_ITEM hands it to the shared FloatViewUtils instance, which adds the view.
 * Destroying the service removes that view and releases the helper. A start without the extra
 * clears C.ISSUSPENSION and stops the service. The service is started, never bound, which is why
 * onBind returns null.
 */
package com.dormero.liveapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.dormero.liveapp.C;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.util.FloatViewUtils;

public class SuspensionWindowService extends Service {

    private static final String EXT_LIVE_ITEM = "EXT_LIVE_ITEM";
    private View rocket;
    private WindowManager wm;
    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private FloatViewUtils floatViewUtils;
    private LiveItemBean liveItemBean;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing intent or live item clears C.ISSUSPENSION and stops the service without
        // showing any floating view.
        if (null == intent || null == intent.getParcelableExtra(EXT_LIVE_ITEM)) {
            C.ISSUSPENSION = false;
            stopSelf();
        } else {
            liveItemBean = intent.getParcelableExtra(EXT_LIVE_ITEM);
            floatViewUtils = FloatViewUtils.getInstance(this);
            floatViewUtils.addFloatView(liveItemBean);
        }

        // The base implementation returns a sticky result, so the system may restart the service
        // with a null intent; the first branch then stops it again.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate(){
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public void onDestroy() {
        // floatViewUtils is only set once a start command carried a live item, so a service
        // stopped early skips the cleanup.
        if (floatViewUtils != null) {
            floatViewUtils.removeView();
            floatViewUtils.release();
        }
        super.onDestroy();

    }
}
