/*
 * Wraps a single LiveItemBean reference, stored as passed to the constructor and replaceable
 * through setLiveItemBean.
 */
package com.dormero.liveapp.bean.event;

import com.dormero.liveapp.bean.LiveItemBean;

public class FreeVvipEvent {

    public LiveItemBean getLiveItemBean() {
        return liveItemBean;
    }

    public void setLiveItemBean(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }

    private LiveItemBean liveItemBean;

    public FreeVvipEvent(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }
}
