/*
 * Holds one isStreamer flag, set at construction and replaceable by the setter; it does not extend
 * BaseResultEntity.
 */
package com.dormero.liveapp.bean;

public class ForceEndLiveResult {
    private boolean isStreamer;

    public ForceEndLiveResult(boolean isStreamer) {
        this.isStreamer = isStreamer;
    }

    public boolean isStreamer() {
        return isStreamer;
    }

    public void setStreamer(boolean streamer) {
        isStreamer = streamer;
    }
}
