package io.vellenor.videoplayer.observable;

import android.graphics.drawable.Drawable;

/**
 * Holds the app's VideoPlayerObservable and hands the player's calls on to it.
 */
public class VideoPlayerObserver {
    private static VideoPlayerObservable sObservable;

    public static void registerObserver(VideoPlayerObservable observable) {
        sObservable = observable;
    }

    public static Drawable getImageResId(String payload) {
        return sObservable.getImageResId(payload);
    }
}
