/*
 * Holds one download's id, file name, byte counters and state for display, and carries them
 * between components as a Parcelable. The parcel constructor reads the six fields in exactly the
 * order writeToParcel writes them, so the two must change together. getProgress derives a
 * percentage from the two byte counters.
 */
package com.dormero.liveapp.util.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download as a saved replay record shows it. state: -1 not started, 0 started, 1 stopped,
 * 2 downloading, 3 failed, 4 finished (set by DownLoadService from the manager's callbacks).
 */
public class TaskInfo implements Parcelable {
    private String taskID;
    private String fileName;
    private boolean onDownloading;
    private int state = -1;
    private long downFileSize;
    private long fileSize;

    public TaskInfo() {
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** Percent done, 0 while the size is unknown. */
    public int getProgress() {
        // The multiplication runs in long before the division, so large files do not overflow; for
        // example 512 of 2048 bytes gives 51200 / 2048 = 25.
        return fileSize > 0 ? (int) (downFileSize * 100 / fileSize) : 0;
    }

    /**
     * Must read each field with the same type and in the same order as writeToParcel, or every
     * later field comes back shifted.
     */
    protected TaskInfo(Parcel in) {
        taskID = in.readString();
        fileName = in.readString();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        onDownloading = in.readByte() != 0;
        state = in.readInt();
        downFileSize = in.readLong();
        fileSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskID);
        dest.writeString(fileName);
        dest.writeByte(onDownloading ? (byte) 1 : (byte) 0);
        dest.writeInt(state);
        dest.writeLong(downFileSize);
        dest.writeLong(fileSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel source) {
            return new TaskInfo(source);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
