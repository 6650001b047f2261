/*
 * Wraps one LiveItemBean reference. Its field is package-private, so same-package code can read or
 * replace it directly as well as through the accessors.
 */
package com.dormero.liveapp.bean.event;

import com.dormero.liveapp.bean.LiveItemBean;

public class SwiftSuspensionLiveEvent {

    /**
     *
     * 悬浮切换
     */

    LiveItemBean liveItemBean;

    public LiveItemBean getLiveItemBean() {
        return liveItemBean;
    }

    public void setLiveItemBean(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }

    public SwiftSuspensionLiveEvent(LiveItemBean liveItemBean){
        this.liveItemBean = liveItemBean;

    }
}
