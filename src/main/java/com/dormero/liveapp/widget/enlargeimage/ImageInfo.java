/*
 * An immutable screen rectangle that is parcelled as four ints. Its left and top come from
 * PhotoView.getLocationOnScreen, and its width and height are the view's size in pixels.
 */
package com.dormero.liveapp.widget.enlargeimage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a picture sits on the screen, so the big-photo viewer can grow out of it and shrink back
 * into it.
 */
public class ImageInfo implements Parcelable {
    final int left;
    final int top;
    final int width;
    final int height;

    /**
     * Package-private, so only this package builds instances.
     */
    ImageInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads match the write order: left,
            // top, width, height.
            return new ImageInfo(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
