/*
 * Empty class; an instance conveys nothing beyond its type.
 */
package com.dormero.liveapp.bean.event;

public class PublishTrendEvent {
    //发布动态事件
}
