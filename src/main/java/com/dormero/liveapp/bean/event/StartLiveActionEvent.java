/*
 * Wraps one StartLiveResult reference from the constructor, replaceable through the setter, so the
 * whole result object travels in the event.
 */
package com.dormero.liveapp.bean.event;

import com.dormero.liveapp.bean.StartLiveResult;

public class StartLiveActionEvent {

    private StartLiveResult startLiveResult;

    public StartLiveResult getStartLiveResult() {
        return startLiveResult;
    }

    public void setStartLiveResult(StartLiveResult startLiveResult) {
        this.startLiveResult = startLiveResult;
    }

    public StartLiveActionEvent(StartLiveResult startLiveResult) {
        this.startLiveResult = startLiveResult;
    }
}
