/*
 * Supplies the gift animation library's GiftObservable hooks from this app: context, the
 * foreground window manager, text and drawable lookups by payload key, circular image loading, and
 * gift lists persisted through SpUtil. Keys the lookups don't recognise yield "" or 0, which
 * callers must treat as "nothing".
 */
package com.dormero.liveapp.util.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import app.io.vellenor.anim.GiftC;
import app.io.vellenor.anim.bean.Gift;
import app.io.vellenor.anim.observer.GiftObservable;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.SpUtil;

import java.util.List;

/**
 * 依赖注入
 */

public class GiftSubcrobe implements GiftObservable {
    @Override
    public Context getAppContext() {
        return App.getAppContext();
    }

    @Override
    public WindowManager getWindowManager1() {
        // Uses the current activity's window manager, not the application's, so it depends on an
        // activity being in the foreground.
        return App.getAppContext().getCurrentActivity().getWindowManager();
    }

    @Override
    public String getStringText(String payload) {
        // Calls equals on payload, so payload must be non-null here. Only ConnonHint maps to a
        // real string, and motoHint deliberately yields the same empty text as an unknown key.
        if (payload.equals(GiftC.EnterRoom.motoHint)){
            return "";
        }else if (payload.equals(GiftC.EnterRoom.ConnonHint)){
            return App.getAppContext().getString(R.string.to_go_live);
        }else {
            return "";
        }
    }

    @Override
    public int getImagRes(String payload) {
        // TextUtils.equals accepts null, so a null payload simply returns 0, meaning no resource.
        if (TextUtils.equals(payload, GiftC.EnterRoom.ConnonBG)) {
            return R.drawable.bg_tail;
        }
        return 0;
    }

    @Override
    public int getIntText(String payload) {
        if (payload.equals(GiftC.sp.room_live_id)) {
            return C.IN_ROOM_LIVE_ID;
        } else {
            return 0;
        }
    }

    @Override
    public void loaderImage(ImageView imageView, String payload) {
        // Treats payload as the image source and loads it into imageView cropped by the shared
        // circle transformation.
        ImageLoaderLogic.Companion.getLoader().load(payload).transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(imageView);
    }
    @Override
    public List<Gift> SPgetGiftDataList(String payload) {
        return SpUtil.getGiftDataList(payload);
    }
    @Override
    public void SPsetGiftDataList(String payload, Object object) {
        // The object is cast unchecked to a raw List before it is stored.
        SpUtil.setGiftDataList(payload, (List) object);
    }
}
