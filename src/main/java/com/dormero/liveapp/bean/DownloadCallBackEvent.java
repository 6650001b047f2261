/*
 * Event object holding one integer callBackType, fixed at construction and replaceable through the
 * setter. It sits alongside eight DOWNLOAD_* constants with distinct values from -1 to 7. No
 * constant uses 0, and the constructor accepts any int without checking it.
 */
package com.dormero.liveapp.bean;

public class DownloadCallBackEvent {
    public static final int DOWNLOAD_ERROR = -1;//下载失败
    public static final int DOWNLOAD_SUCCESS = 1;//下载成功
    public static final int DOWNLOAD_PROGRESS = 2;//下载进度
    public static final int DOWNLOAD_STOP = 3;//下载暂停
    public static final int DOWNLOAD_START = 4;//下载开始
    public static final int DOWNLOAD_EXIST = 5;//下载任务存在
    public static final int DOWNLOAD_EXIST_LIST = 6;//下载任务存在
    public static final int DOWNLOAD_DELETE = 7;//删除下载任务
    private int callBackType;

    public int getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }

    public DownloadCallBackEvent(int callBackType) {
        this.callBackType = callBackType;
    }
}
