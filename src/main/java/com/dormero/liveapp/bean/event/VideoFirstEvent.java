/*
 * No fields or methods; an instance conveys only its type.
 */
package com.dormero.liveapp.bean.event;

public class VideoFirstEvent {
    //视频第一次播放成功事件
}
