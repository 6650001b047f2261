package com.dormero.liveapp.ui.liveroom.anim;

/**
 * Callbacks reporting each playback stage of an animation to its owner.
 */
public interface BaseAnimListener<T> {
    /***
     * 准备开始
     */
    public void animBegin();
    /***
     * 开始播放
     */
    public void animStart();
    /***
     * 播放出错
     */
    public void animError();
    /***
     * 播放停止
     */
    public void animStop();
}
