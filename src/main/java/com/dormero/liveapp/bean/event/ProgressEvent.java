package com.dormero.liveapp.bean.event;

/**
 * @ClassName ProgressEvent
 */
public class ProgressEvent {
    //进度事件
}
