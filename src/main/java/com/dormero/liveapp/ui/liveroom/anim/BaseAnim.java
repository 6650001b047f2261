package com.dormero.liveapp.ui.liveroom.anim;

/**
 * Fluent contract: setAnimListener and startAnimView return the instance so calls can chain.
 */
public interface BaseAnim<T> {
    void DestroyView();
    /**
     * 设置监听
     */
    BaseAnim<T> setAnimListener(BaseAnimListener<T> baseAnimListener);

    /**
     * 开始播放
     */
    BaseAnim<T> startAnimView();


}
