package com.dormero.liveapp.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a post's video, sized to the video by TrendImageUtil.videoDisplay.
 */
public class SampleCoverVideo extends FrameLayout {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
