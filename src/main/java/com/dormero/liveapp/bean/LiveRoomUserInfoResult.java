/*
 * Extends InforResult with three room flags and adds them to its Parcelable form. The parent
 * fields are written and read first, and the three flags follow as bytes.
 */
package com.dormero.liveapp.bean;

import android.os.Parcel;

public class LiveRoomUserInfoResult extends InforResult {

    public boolean is_manager;//是否是房间管理员
    public boolean is_bannedPost;//是否已经被禁言
    public boolean im_manager;

    /**
     * super(in) must run first because the parent's data comes first in the stream. The flags are
     * then read in the order written: im_manager, is_manager, is_bannedPost.
     */
    protected LiveRoomUserInfoResult(Parcel in) {
        super(in);
        this.im_manager = in.readByte() != 0;
        this.is_manager = in.readByte() != 0;
        this.is_bannedPost = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.im_manager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_manager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_bannedPost ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a Parcel rebuild this subclass itself, not an InforResult.
     */
    public static final Creator<LiveRoomUserInfoResult> CREATOR = new Creator<LiveRoomUserInfoResult>() {
        @Override
        public LiveRoomUserInfoResult createFromParcel(Parcel source) {
            return new LiveRoomUserInfoResult(source);
        }

        @Override
        public LiveRoomUserInfoResult[] newArray(int size) {
            return new LiveRoomUserInfoResult[size];
        }
    };
}
