/*
 * Receives the player states that BasePlayer forwards: buffering, ready, load error and ended.
 */
package io.vellenor.videoplayer;

/**
 * 播放器状态回调
 */
public interface PlayerCallBack {

    void setPlayerLoading();

    void setPlayerStateReady();

    /**
     * 加载错误
     */
    void setPlayerLoadError();

    void setPlayerStateEnded();

}
