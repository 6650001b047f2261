/*
 * Callback that receives a new video width and height in one call.
 */
package com.zenvitor.libstreaming.core.listener;

public interface VideoChangeListener {
    void onVideoSizeChanged(int width, int height);
}
