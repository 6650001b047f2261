/*
 * Extends the IJK video view to remember the path it was given and to pass window focus, attach
 * and detach events to an optional listener. With no listener set, detaching from the window
 * releases playback itself. With a listener set, releasing is left to that listener, which can
 * call releaseVideoView. Releasing pauses on the calling thread and stops playback on a new
 * background thread.
 */
package com.dormero.liveapp.modules.ijkplayer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class LiveStreamVideoView extends IjkVideoView {

    private LiveStreamVideoViewListener mListener;
    private String mVideoPath;

    public LiveStreamVideoView(Context context) {
        super(context);
    }

    public LiveStreamVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveStreamVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mListener != null) {
            mListener.onWindowFocusChanged(this, hasWindowFocus);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null) {
            mListener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mListener != null) {
            mListener.onDetachedFromWindow(this);
        } else {
            // This is the default cleanup used when no listener has taken over detach handling.
            releaseVideoView();
        }
    }

    public void setLiveStreamVideoViewListener(LiveStreamVideoViewListener listener) {
        mListener = listener;
    }

    public interface LiveStreamVideoViewListener {
        void onWindowFocusChanged(View view, boolean hasWindowFocus);

        void onAttachedToWindow(View view);

        void onDetachedFromWindow(View view);
    }

    public void releaseVideoView() {
        try {
            // The info and error listeners are cleared first, so events raised while the player
            // stops reach no callback.
            setOnInfoListener(null);
            setOnErrorListener(null);
            pause();
            // stopPlayback runs on a separate thread so the caller, such as the UI thread on
            // detach, does not wait for the player to stop; its exceptions are only printed.
            new Thread() {
                @Override
                public void run() {
                    try {
                        stopPlayback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVideoPath(String videoPath) {
        super.setVideoPath(videoPath);
        // Kept so getVideoPath returns the last path passed in; it is null until the first call.
        mVideoPath = videoPath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * Both prepared-release hooks are overridden with empty bodies, so nothing extra happens
     * around a prepared release.
     */
    @Override
    protected void onStartPreparedRelease() {

    }

    @Override
    protected void onFinishPreparedRelease() {

    }
}
