/*
 * Wraps one LiveItemBean reference taken from the constructor and replaceable by the setter; null
 * is stored without any check.
 */
package com.dormero.liveapp.bean.event;

import com.dormero.liveapp.bean.LiveItemBean;

public class NotificationLiveEvent {
    private LiveItemBean liveItemBean;

    public LiveItemBean getLiveItemBean() {
        return liveItemBean;
    }

    public void setLiveItemBean(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }

    public NotificationLiveEvent(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }
}
