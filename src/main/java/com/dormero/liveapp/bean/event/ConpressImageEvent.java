/*
 * Bundles an image result: raw bytes, an int position, a fileImage string and a Bitmap, all set
 * once by the constructor. The byte array and the Bitmap are stored as given, not copied, so
 * sender and receiver hold the same objects.
 */
package com.dormero.liveapp.bean.event;

import android.graphics.Bitmap;

public class ConpressImageEvent {
    private byte[] content;
    private int position;
    private String fileImage;
    private Bitmap bitmap;

    public ConpressImageEvent(byte[] content, int position, String fileImage, Bitmap bitmap) {
        this.content = content;
        this.position = position;
        this.fileImage = fileImage;
        this.bitmap = bitmap;
    }

    public byte[] getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    public String getFileImage() {
        return fileImage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
