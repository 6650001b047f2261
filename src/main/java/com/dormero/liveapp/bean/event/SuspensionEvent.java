/*
 * Wraps one LiveItemBean reference passed to the constructor; setLiveItemBean can swap it, and the
 * caller's instance is stored as is.
 */
package com.dormero.liveapp.bean.event;

import com.dormero.liveapp.bean.LiveItemBean;

/**
 * @ClassName SuspensionEvent
 */
public class SuspensionEvent {

    private LiveItemBean liveItemBean;

    public SuspensionEvent(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }

    public LiveItemBean getLiveItemBean() {
        return liveItemBean;
    }

    public void setLiveItemBean(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }
}
