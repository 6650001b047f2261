/*
 * Maps the video player's icon keys to drawables from the current activity's resources. "IC_DOT"
 * and "IC_PAUSE" map to their own icons, while "IC_PLAY" and any other key get the start icon.
 */
package com.dormero.liveapp.util.subscribe;

import android.graphics.drawable.Drawable;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;

import io.vellenor.videoplayer.observable.VideoPlayerObservable;

public class VideoPlayerSubscribe implements VideoPlayerObservable {

    @Override
    public Drawable getImageResId(String payload) {
        // A switch on a String throws NullPointerException for a null payload. Each lookup also
        // needs a current activity.
        switch (payload) {
            case "IC_DOT":
                return App.getAppContext().getCurrentActivity().getResources().getDrawable(R.drawable.ic_dot);
            case "IC_PAUSE":
                return App.getAppContext().getCurrentActivity().getResources().getDrawable(R.drawable.ic_pause);
            case "IC_PLAY":
                return App.getAppContext().getCurrentActivity().getResources().getDrawable(R.drawable.ic_start);
            default:
                return App.getAppContext().getCurrentActivity().getResources().getDrawable(R.drawable.ic_start);
        }
    }
}
