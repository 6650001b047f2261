/*
 * Carries an image as a Uri, despite the name imageUrl; it is fixed at construction.
 */
package com.dormero.liveapp.bean.event;

import android.net.Uri;

public class LiveRoomScreenShareEvent {
    private Uri imageUrl;

    public LiveRoomScreenShareEvent(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }
}
