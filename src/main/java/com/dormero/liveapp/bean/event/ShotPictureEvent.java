/*
 * Carries an image Uri set at construction, the same shape as LiveRoomScreenShareEvent.
 */
package com.dormero.liveapp.bean.event;

import android.net.Uri;

public class ShotPictureEvent {
    private Uri imageUrl;

    public ShotPictureEvent(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }
}
