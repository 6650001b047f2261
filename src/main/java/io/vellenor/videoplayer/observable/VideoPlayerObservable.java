package io.vellenor.videoplayer.observable;

import android.graphics.drawable.Drawable;

/**
 * What the video player asks of the app: its images by key (VideoPlayerC.IMAGE_STRING).
 */
public interface VideoPlayerObservable {
    Drawable getImageResId(String payload);
}
